/*
 * Uses two untyped fields for roles chosen by the constructor: a RoomDatabase with an f_2
 * insertion helper for the Preference table, or a request callback with a Handler for posting
 * results. Other constructors store a context with a logger, a RoomDatabase with a dispatcher or
 * identity set, or a component. Each method casts the fields to what it needs, so a method works
 * only on instances built with matching types.
 */
package app.bridge;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;
import androidx.work.impl.utils.futures.a_2;

import com.vk.push.common.Logger;

import java.util.Collections;
import java.util.IdentityHashMap;

import ru.cyvezo.transport.AppComponent2;

import support.RequestCallback;

public final class PreferenceDao {
    public final Object database;
    public Object insertionAdapter;

    public PreferenceDao(Context context, com.vk.push.common.Logger logger) {
        a_2.q(logger, "logger");
        this.database = context;
        this.insertionAdapter = logger.createLogger("ClientServiceStarter");
    }

    /**
     * Runs the insert inside a transaction. If insert throws, endTransaction runs without
     * setTransactionSuccessful and the transaction is rolled back.
     */
    public final void insertPreference(Preference preference) {
        Object obj = database;
        ((RoomDatabase) obj).assertNotSuspendingTransaction();
        ((RoomDatabase) obj).beginTransaction();
        try {
            ((androidx.room.f_2)insertionAdapter).insert(preference);
            ((RoomDatabase) obj).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) obj).endTransaction();;
        }
    }

    /**
     * Returns long_value from the first matching row. No row and a null column both give null, so
     * a caller cannot tell them apart. The key goes straight to h with no null branch, unlike the
     * other queries in this document.
     */
    public final Long getLongValue(String key) {
        j0_2 _statement = j0_2.e(1, "SELECT long_value FROM Preference where `key`=?");
        _statement.h(1, key);
        Object obj = database;
        ((RoomDatabase) obj).assertNotSuspendingTransaction();
        Cursor _cursor = AppUtils.queryWithFullCursor((RoomDatabase)obj, _statement, false);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Code 0 posts a task carrying requestResult.a, and any other code posts one carrying the code
     * itself. Both tasks run later on the handler's thread, not during this call.
     */
    public final void dispatchResult(final androidx.core.provider.h_2 requestResult) {
        final int resultCode = requestResult.b;
        if (resultCode == 0) {
            final androidx.core.provider.l_2 callback = (androidx.core.provider.l_2)this.database;
            ((Handler)this.insertionAdapter).post(new androidx.core.provider.a_2(this, callback, requestResult.a, 0));
        }
        else {
            final androidx.core.provider.l_2 callback2 = (androidx.core.provider.l_2)this.database;
            ((Handler)this.insertionAdapter).post(new android.support.v4.os.e_2(this, callback2, resultCode, 4));
        }
    }

    /**
     * Any i other than 2 pairs the database with an IpcDispatcher built with 1. An i equal to 2
     * keeps a set that compares members by identity, so two equal but distinct objects are both
     * kept.
     */
    public PreferenceDao(RoomDatabase database, int i) {
        if (i != 2) {
            this.database = database;
            this.insertionAdapter = new IpcDispatcher(this, database, 1);
            return;
        }
        a_2.q(database, "database");
        this.database = database;
        this.insertionAdapter = Collections.newSetFromMap(new IdentityHashMap());
        a_2.o(this.insertionAdapter, "newSetFromMap(IdentityHashMap())");
    }
    public PreferenceDao(RequestCallback traceCookieCollection, Handler handler) {
        this.database = traceCookieCollection;
        this.insertionAdapter = handler;
    }
    /**
     * insertionAdapter stays null with this constructor.
     */
    public PreferenceDao(AppComponent2 component) {
        this.database = component;
    }
}
