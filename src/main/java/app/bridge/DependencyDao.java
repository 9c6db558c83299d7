/*
 * Holds two untyped fields, database and cache, whose contents depend on which constructor built
 * the instance. The other methods cast these fields to the type they need. The two query methods
 * read the dependency table through a RoomDatabase in database. The b3_2 methods use a t0_2 store
 * and an s0_2 adapter. The remaining constructors store colour stops, a Koin instance with a fresh
 * map, or other objects. A casting method called on an instance whose fields hold other types
 * fails with ClassCastException.
 */
package app.bridge;

import android.database.Cursor;
import android.util.SparseArray;

import androidx.recyclerview.widget.b3_2;
import androidx.recyclerview.widget.s0_2;
import androidx.recyclerview.widget.t0_2;
import androidx.room.RoomDatabase;
import androidx.room.j0_2;
import androidx.work.impl.utils.futures.a_2;

import app.async.UpdateTimeConstants;

import org.koin.core.Koin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ru.rustore.sdk.appupdate.model.AppUpdateInfo;

public final class DependencyDao implements b3_2 {
    public final Object database;
    public final Object cache;
    public DependencyDao(AppUpdateInfo.Factory factory, UpdateTimeConstants updateTimeConstants) {
        this.database = factory;
        this.cache = updateTimeConstants;
    }
    /**
     * Returns true when no dependency row of this work spec points at a prerequisite whose
     * workspec state is other than 2. For example, prerequisites in states 2 and 0 give
     * COUNT(*)=1, so the query yields 0 and the method returns false. With no dependency rows at
     * all, the count is 0 and it returns true.
     */
    public final boolean areAllPrerequisitesFinished(String workSpecId) {
        j0_2 _statement = j0_2.e(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        if (workSpecId == null) {
            _statement.N(1);
        } else {
            _statement.h(1, workSpecId);
        }
        Object obj = database;
        ((RoomDatabase) obj).assertNotSuspendingTransaction();
        Cursor _cursor = AppUtils.queryWithFullCursor((RoomDatabase)obj, _statement, false);
        try {
            boolean _result;
            if (_cursor.moveToFirst()) {
                final int tmp = _cursor.getInt(0);
                _result = tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Despite its name, this selects work_spec_id where prerequisite_id matches, so it returns the
     * work specs that depend on id, not its prerequisites. A null column value is added as a null
     * entry, and no match gives an empty list.
     */
    public final ArrayList<String> getPrerequisiteIds(String id) {
        j0_2 _statement = j0_2.e(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (id == null) {
            _statement.N(1);
        } else {
            _statement.h(1, id);
        }
        Object obj = database;
        ((RoomDatabase) obj).assertNotSuspendingTransaction();
        Cursor _cursor = AppUtils.queryWithFullCursor((RoomDatabase)obj, _statement, false);
        try {
            ArrayList<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public DependencyDao(t0_2 keyedStore, s0_2 adapter) {
        this.cache = keyedStore;
        this.database = adapter;
    }

    @Override
    public final int a(int i) {
        return i;
    }

    /**
     * Leaves the type number unchanged, as a does, and records this instance's adapter under it in
     * keyedStore.b, creating the list on first use. The contains check stops duplicates, so
     * calling b(3) twice leaves the adapter in the list for key 3 only once.
     */
    @Override
    public final int b(int i) {
        t0_2 keyedStore = (t0_2) this.cache;
        List<s0_2> registeredAdapters = (List) ((SparseArray)keyedStore.b).get(i);
        if (registeredAdapters == null) {
            registeredAdapters = new ArrayList();
            ((SparseArray)keyedStore.b).put(i, registeredAdapters);
        }
        s0_2 adapter = (s0_2) this.database;
        if (!registeredAdapters.contains(adapter)) {
            registeredAdapters.add(adapter);
        }
        return i;
    }

    public DependencyDao(RoomDatabase database) {
        this.database = database;
        this.cache = new IpcDispatcher(this, database, 0);
    }

    public DependencyDao(Koin koin) {
        a_2.q(koin, "_koin");
        this.database = koin;
        this.cache = new ConcurrentHashMap<>();
    }

    // Colour stops: colours in database, positions in cache
    public DependencyDao(ArrayList colors, ArrayList positions) {
        // The length comes from colors, so positions must hold at least as many entries. Each
        // element must be an Integer or a Float, and a null element fails when it is unboxed.
        int size = colors.size();
        this.database = new int[size];
        this.cache = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.database)[i] = (Integer) colors.get(i);
            ((float[]) this.cache)[i] = (Float) positions.get(i);
        }
    }

    public DependencyDao(int startColor, int endColor) {
        this.database = new int[]{startColor, endColor};
        this.cache = new float[]{0.0F, 1.0F};
    }

    /**
     * Three evenly spaced stops, with the centre colour at 0.5.
     */
    public DependencyDao(int startColor, int centerColor, int endColor) {
        this.database = new int[]{startColor, centerColor, endColor};
        this.cache = new float[]{0.0F, 0.5F, 1.0F};
    }
}
