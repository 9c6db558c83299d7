/*
 * Data access for the `sync` table, whose rows carry number, sector, time, region and sid. The
 * insertion adapter and both delete statements are built once here and shared by every call, while
 * the select is taken from RoomSQLiteQuery's pool on each call. Writes hand i_2.B a Callable that
 * runs in a database transaction; the read hands i_2.A a Callable and a CancellationSignal. Each
 * method returns what those calls return for the given Continuation.
 */
package ru.cyvezo.transport.cache.sync;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.work.impl.utils.i_2;

import kotlin.Unit;

import app.bridge.AppUtils;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.jobs.ContextDrawables;

import org.spongycastle.jcajce.provider.digest.a_2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SyncDao_Impl extends SyncDao {
    private final RoomDatabase __db;
    /**
     * Writes one SyncItemDB per insert; bind fills placeholders 1 to 5 in the column order of its
     * INSERT.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSyncItemDB;
    /**
     * Backs the four-argument removeOldSyncs: one DELETE drops aged rows and the rows of one
     * region, number and sector.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveOldSyncs;
    /**
     * Backs the one-argument removeOldSyncs, which deletes by age only.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveOldSyncs_1;

    public SyncDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSyncItemDB = new EntityInsertionAdapter<SyncItemDB>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SyncItemDB syncItem) {
                // A null number is bound as SQL NULL explicitly rather than passed to bindString.
                if (syncItem.getNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, syncItem.getNumber());
                }
                statement.bindLong(2, syncItem.getSector());
                statement.bindLong(3, syncItem.getTime());
                statement.bindLong(4, syncItem.getRegion());
                statement.bindLong(5, syncItem.getSid());
            }

            @Override
            public String createQuery() {
                // nullif turns a sid of 0 into NULL, so 0 itself is never written, while a sid
                // such as 42 is written as given; OR REPLACE makes a row that clashes on a unique
                // or primary key replace the old one instead of failing.
                return "INSERT OR REPLACE INTO `sync` (`number`,`sector`,`time`,`region`,`sid`) VALUES (?,?,?,?,nullif(?, 0))";
            }
        };
        this.__preparedStmtOfRemoveOldSyncs = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Either test removes a row, so with timeout 1000 a row of time 999 goes, and so
                // does a row of the given region, number and sector with time 5000.
                return "DELETE FROM sync WHERE time < ? OR (region = ? AND number = ? AND sector = ?)";
            }
        };
        this.__preparedStmtOfRemoveOldSyncs_1 = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sync WHERE time < ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getLastSyncTimeout(final String number, final int sector, final int region, Continuation<? super List<SyncItemDB>> continuation) {
        // The pooled query is released in the Callable's finally; rows come back in ascending sid
        // order, so the first element has the lowest sid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sync WHERE region = ? AND number = ? AND sector = ? ORDER BY sid ASC", 3);
        _statement.bindLong(1, region);
        // With a null number the test number = NULL is never true in SQL, so the query yields an
        // empty list.
        if (number == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, number);
        }
        // Placeholder 3 is not bound in the lines above; the statement, the index 3 and sector go
        // to a_2.c, whose result is the CancellationSignal handed to i_2.A.
        final CancellationSignal cancellationSignal = a_2.c(_statement, 3, sector);
        return i_2.A(this.__db, cancellationSignal, new Callable<List<SyncItemDB>>() {
            @Override
            public List<SyncItemDB> call() {
                Cursor cursor = AppUtils.queryWithFullCursor(SyncDao_Impl.this.__db, _statement, false);
                try {
                    int numberIndex = ContextDrawables.columnIndexOf(cursor, "number");
                    int sectorIndex = ContextDrawables.columnIndexOf(cursor, "sector");
                    int timeIndex = ContextDrawables.columnIndexOf(cursor, "time");
                    int regionIndex = ContextDrawables.columnIndexOf(cursor, "region");
                    int sidIndex = ContextDrawables.columnIndexOf(cursor, "sid");
                    ArrayList<SyncItemDB> items = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only number is tested for NULL; the other columns are read as int or
                        // long, where a NULL reads as 0. Arguments follow the SyncItemDB order
                        // number, sector, time, region, sid.
                        items.add(new SyncItemDB(cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex), cursor.getInt(sectorIndex), cursor.getLong(timeIndex), cursor.getInt(regionIndex), cursor.getLong(sidIndex)));
                    }
                    return items;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertSync(final SyncItemDB syncItem, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // endTransaction in finally commits only if setTransactionSuccessful was reached,
                // so a failing insert leaves the table unchanged.
                SyncDao_Impl.this.__db.beginTransaction();
                try {
                    SyncDao_Impl.this.__insertionAdapterOfSyncItemDB.insert(syncItem);
                    SyncDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SyncDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object removeOldSyncs(final long timeout, final String number, final int sector, final int region, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement must go back through release in the outer finally so later
                // calls can reuse it.
                SupportSQLiteStatement statement = SyncDao_Impl.this.__preparedStmtOfRemoveOldSyncs.acquire();
                // Placeholders follow the SQL, not the parameter list: 1 timeout, 2 region, 3
                // number, 4 sector.
                statement.bindLong(1, timeout);
                statement.bindLong(2, region);
                String cardNumber = number;
                // With a null number the second test never matches, so only rows older than
                // timeout are deleted.
                if (cardNumber == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cardNumber);
                }
                statement.bindLong(4, sector);
                try {
                    SyncDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        SyncDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        SyncDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    SyncDao_Impl.this.__preparedStmtOfRemoveOldSyncs.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object removeOldSyncs(final long timeout, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = SyncDao_Impl.this.__preparedStmtOfRemoveOldSyncs_1.acquire();
                // Only rows with time strictly below timeout go; with timeout 1000, a row of time
                // 1000 stays.
                statement.bindLong(1, timeout);
                try {
                    SyncDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        SyncDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        SyncDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    SyncDao_Impl.this.__preparedStmtOfRemoveOldSyncs_1.release(statement);
                }
            }
        }, continuation);
    }
}
