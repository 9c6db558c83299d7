/*
 * Creates SQLite cursors in one of two modes, chosen by an int at construction. With kind 0, the
 * target is a CursorCallback: each compiled query is wrapped and handed to it, and then a plain
 * SQLiteCursor is built. With any other kind, the target is a four-argument function that builds
 * the cursor itself.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.room.z_2;
import androidx.work.impl.utils.futures.a_2;

import kotlin.jvm.functions.Function4;

import v0.CursorCallback;

public final class CursorFactory implements SQLiteDatabase.CursorFactory {
    // 0: reports the query to a callback; otherwise delegates cursor creation to a function
    public final int kind;
    /**
     * Its expected type depends on kind, and a mismatch only surfaces as a ClassCastException when
     * newCursor runs.
     */
    public final Object target;

    public CursorFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                a_2.q((CursorCallback)obj, "$query");
                a_2.m(sQLiteQuery);
                ((CursorCallback)obj).onCursor(new z_2(sQLiteQuery));
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            default:
                Object obj2 = this.target;
                a_2.q((Function4)obj2, "$tmp0");
                // All four arguments pass through unchanged, and the function's result is cast to
                // Cursor.
                return (Cursor)((Function4)obj2).invoke(sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
