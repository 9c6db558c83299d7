/*
 * Serves two unrelated roles through four public, non-final, untyped fields. As a b_2, it forwards
 * action-mode events to an ActionMode.Callback in database. Before each forward it wraps the c_2
 * mode in a cached h_2 and the p_2 menu in a cached g0_2, so the callback receives the same
 * objects across create, prepare and destroy. As a DAO, it reads and writes the SystemIdInfo table
 * through a RoomDatabase in database and an f_2 helper in context. An instance works only for the
 * role whose types its fields hold.
 */
package app.bridge;

import android.content.Context;
import android.database.Cursor;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.b_2;
import androidx.appcompat.view.c_2;
import androidx.appcompat.view.h_2;
import androidx.appcompat.view.menu.g0_2;
import androidx.appcompat.view.menu.p_2;
import androidx.appcompat.view.menu.x_2;
import androidx.room.RoomDatabase;
import androidx.room.j0_2;
import androidx.work.impl.utils.futures.a_2;

import app.jobs.ContextDrawables;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

import menus.CompatMenuItem;

public final class SystemIdInfoDao implements b_2 {
    public Object database;
    public Object context;
    public Object actionModes;
    public Object menuMap;

    /**
     * The wrapper stays in actionModes after destroy, because nothing in this class removes
     * entries, so the list only grows.
     */
    @Override
    public final void a(c_2 mode) {
        ((ActionMode.Callback)this.database).onDestroyActionMode(this.getActionModeWrapper(mode));
    }

    @Override
    public final boolean b(c_2 mode, p_2 menu) {
        final ActionMode.Callback mWrappedCallback = (ActionMode.Callback)this.database;
        final h_2 actionModeWrapper = this.getActionModeWrapper(mode);
        final Menu menuWrapper = this.getMenuWrapper(menu);
        return mWrappedCallback.onCreateActionMode(actionModeWrapper, menuWrapper);
    }

    /**
     * The item wrapper is built anew on every click, unlike the mode and menu wrappers, which are
     * cached.
     */
    @Override
    public final boolean c(c_2 mode, MenuItem item) {
        final ActionMode.Callback mWrappedCallback = (ActionMode.Callback)this.database;
        final h_2 actionModeWrapper = this.getActionModeWrapper(mode);
        final x_2 menuItemWrapper = new x_2((Context)this.context, (CompatMenuItem)item);
        return mWrappedCallback.onActionItemClicked(actionModeWrapper, menuItemWrapper);
    }

    @Override
    public final boolean d(c_2 mode, p_2 menu) {
        final ActionMode.Callback mWrappedCallback = (ActionMode.Callback)this.database;
        final h_2 actionModeWrapper = this.getActionModeWrapper(mode);
        final Menu menuWrapper = this.getMenuWrapper(menu);
        return mWrappedCallback.onPrepareActionMode(actionModeWrapper, menuWrapper);
    }

    /**
     * Linear search that matches wrapper.b to the mode by reference and skips null entries. A miss
     * creates a wrapper and appends it, so a second call for the same mode returns the first
     * call's object.
     */
    public final h_2 getActionModeWrapper(c_2 mode) {
        final ArrayList mActionModes = (ArrayList) this.actionModes;
        final int size = mActionModes.size();
        for (int i = 0; i < size; ++i) {
            final h_2 wrapper = (h_2)mActionModes.get(i);
            if (wrapper != null && wrapper.b == mode) {
                return wrapper;
            }
        }
        final h_2 actionModeWrapper = new h_2((Context)this.context, mode);
        mActionModes.add(actionModeWrapper);
        return actionModeWrapper;
    }

    /**
     * Keeps one g0_2 per p_2 in menuMap; a stored null counts as missing and is replaced.
     */
    public final Menu getMenuWrapper(p_2 menu) {
        final SimpleArrayMap mMenus = (SimpleArrayMap)this.menuMap;
        Menu orDefault;
        if ((orDefault = (Menu)mMenus.getOrDefault(menu, null)) == null) {
            orDefault = new g0_2((Context)this.context, menu);
            mMenus.put(menu, orDefault);
        }
        return orDefault;
    }

    /**
     * Looks up by both work spec id and generation and reads only the first row; no match returns
     * null. Columns are located by name, so the result does not depend on the column order of
     * SELECT *.
     */
    public final SystemIdInfo getSystemIdInfo(WorkGenerationalId id) {
        a_2.q(id, "id");
        String _tmp;
        j0_2 _statement = j0_2.e(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
        String workSpecId = id.workSpecId;
        if (workSpecId == null) {
            _statement.N(1);
        } else {
            _statement.h(1, workSpecId);
        }
        _statement.v(2, id.generation);
        Object obj = database;
        ((RoomDatabase) obj).assertNotSuspendingTransaction();
        Cursor _cursor = AppUtils.queryWithFullCursor((RoomDatabase)obj, _statement, false);
        try {
            int _cursorIndexOfWorkSpecId = ContextDrawables.columnIndex(_cursor, "work_spec_id");
            int _cursorIndexOfGeneration = ContextDrawables.columnIndex(_cursor, "generation");
            int _cursorIndexOfSystemId = ContextDrawables.columnIndex(_cursor, "system_id");
            SystemIdInfo _result = null;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(_cursorIndexOfWorkSpecId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfWorkSpecId);
                }
                int _tmpGeneration = _cursor.getInt(_cursorIndexOfGeneration);
                int _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId);
                _result = new SystemIdInfo(_tmp, _tmpGeneration, _tmpSystemId);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Here context must hold the f_2 helper, not a Context. A throwing insert skips
     * setTransactionSuccessful, so the transaction rolls back.
     */
    public final void insertSystemIdInfo(SystemIdInfo systemIdInfo) {
        Object obj = database;
        ((RoomDatabase) obj).assertNotSuspendingTransaction();
        ((RoomDatabase) obj).beginTransaction();
        try {
            ((androidx.room.f_2)context).insert(systemIdInfo);
            ((RoomDatabase) obj).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) obj).endTransaction();
        }
    }
}
