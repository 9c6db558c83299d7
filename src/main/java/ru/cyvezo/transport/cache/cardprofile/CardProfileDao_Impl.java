/*
 * Implements the card profile DAO with Room. Each method wraps its SQL work in a Callable and
 * passes it, with the database and the caller's Continuation, to i_2.B for writes or i_2.A for
 * reads. Inserts go through one shared insertion adapter and single deletes through one reusable
 * statement. The id-list delete and the id-list read build their SQL on each call, and every write
 * runs in its own transaction. Reads bind their arguments when called, and then the Callable
 * queries, maps each row to a CardProfileItemDB by column name, and releases the cursor and query;
 * every read sorts by pid descending.
 */
package ru.cyvezo.transport.cache.cardprofile;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.work.impl.utils.i_2;

import app.bridge.AppUtils;
import kotlin.coroutines.Continuation;
import app.jobs.ContextDrawables;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.spongycastle.jcajce.provider.digest.a_2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CardProfileDao_Impl extends CardProfileDao {
    /**
     * The database that every statement, transaction and query in this class goes through; the
     * Callables reach it through CardProfileDao_Impl.this.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and shared by both insert methods, so they use the same INSERT
     * OR REPLACE SQL and binding.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCardProfileItemDB;
    /**
     * Reusable DELETE for removeProfile; each acquire must be paired with a release, which
     * removeProfile does in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveProfile;

    /**
     * Empty because every column maps to an int, long or String that is bound directly, so no type
     * converters are involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Only creates the two SQL helper objects; their queries live in their createQuery methods.
     */
    public CardProfileDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCardProfileItemDB = new EntityInsertionAdapter<CardProfileItemDB>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite remove a conflicting row and write the new one
                // instead of failing, so re-inserting a profile overwrites it. The last value goes
                // through nullif(?, 0): a pid of 0 is stored as NULL and any other pid as given,
                // e.g. pid 0 becomes NULL while pid 12 stays 12.
                return "INSERT OR REPLACE INTO `card_profile` (`id`,`name`,`period`,`issuePrice`,`extendPrice`,`color`,`language`,`region`,`pid`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CardProfileItemDB value) {
                // Placeholder positions follow the column list in createQuery, from id at 1 to pid
                // at 9; ints are widened to long, and a null name or language is stored as SQL
                // NULL.
                statement.bindLong(1, (long) value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, (long) value.getPeriod());
                statement.bindLong(4, (long) value.getIssuePrice());
                statement.bindLong(5, (long) value.getExtendPrice());
                statement.bindLong(6, (long) value.getColor());
                if (value.getLanguage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLanguage());
                }
                statement.bindLong(8, (long) value.getRegion());
                // pid is already a long; a 0 here is turned into NULL by nullif in the SQL, not by
                // this binding.
                statement.bindLong(9, value.getPid());
            }
        };
        this.__preparedStmtOfRemoveProfile = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameters are region, language and id, which removeProfile binds as 1, 2 and 3.
                return "DELETE FROM card_profile WHERE region = ? AND language = ? AND id = ?";
            }
        };
    }

    @Override // ru.cyvezo.transport.cache.cardprofile.CardProfileDao
    public Object insertProfile(CardProfileItemDB profile, Continuation<? super Unit> $completion) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The single insert commits or rolls back as a whole; setTransactionSuccessful
                // must run before endTransaction for the row to be kept.
                CardProfileDao_Impl.this.__db.beginTransaction();
                try {
                    CardProfileDao_Impl.this.__insertionAdapterOfCardProfileItemDB.insert(profile);
                    CardProfileDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CardProfileDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override // ru.cyvezo.transport.cache.cardprofile.CardProfileDao
    public Object insertProfiles(List<CardProfileItemDB> list, Continuation<? super Unit> $completion) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                CardProfileDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole list goes in one transaction: if any row throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back every row
                    // of this call.
                    CardProfileDao_Impl.this.__insertionAdapterOfCardProfileItemDB.insert(list);
                    CardProfileDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CardProfileDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override // ru.cyvezo.transport.cache.cardprofile.CardProfileDao
    public Object removeAbsentProfiles(int region, List<Integer> actualIds, Continuation<? super Unit> $completion) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The SQL is built on each call because the number of placeholders depends on
                // actualIds; appendPlaceholders gets the list size, and the bind loop below needs
                // exactly one placeholder per element after the one for region.
                StringBuilder _stringBuilder = androidx.constraintlayout.core.i_2.a("DELETE FROM card_profile WHERE region = ? AND id NOT IN (");
                int _inputSize = actualIds.size();
                ContextDrawables.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                SupportSQLiteStatement _stmt = CardProfileDao_Impl.this.__db.compileStatement(_stringBuilder.toString());
                _stmt.bindLong(1, (long) region);
                // Index 1 is region, so ids start at 2; e.g. region 5 with actualIds [3, 8] binds
                // 5 at 1, 3 at 2 and 8 at 3, which deletes the rows of region 5 whose id is
                // neither 3 nor 8.
                int _argIndex = 2;
                for (Integer _item : actualIds) {
                    // A null element is bound as NULL; under SQL rules, id NOT IN a list that
                    // holds NULL is never true, so such a call deletes no rows.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, (long) _item.intValue());
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction opens; only the
                // delete itself runs inside it.
                CardProfileDao_Impl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    CardProfileDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CardProfileDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override // ru.cyvezo.transport.cache.cardprofile.CardProfileDao
    public Object removeProfile(int id, String language, int region, Continuation<? super Unit> $completion) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Acquired before the transaction and released in the outer finally, so the shared
                // statement is handed back even when the delete or the transaction throws.
                SupportSQLiteStatement _stmt = CardProfileDao_Impl.this.__preparedStmtOfRemoveProfile.acquire();
                _stmt.bindLong(1, (long) region);
                // A null language binds NULL, and language = NULL matches no row in SQL, so
                // nothing is deleted in that case.
                if (language == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, language);
                }
                _stmt.bindLong(3, (long) id);
                try {
                    CardProfileDao_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        CardProfileDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CardProfileDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CardProfileDao_Impl.this.__preparedStmtOfRemoveProfile.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override // ru.cyvezo.transport.cache.cardprofile.CardProfileDao
    public Object getProfiles(List<Integer> ids, String language, int region, Continuation<? super List<CardProfileItemDB>> $completion) {
        // The placeholder count depends on ids, so the SQL is assembled here; e.g. ids [4, 7] give
        // "... id IN (?,?) ORDER BY pid DESC" with region at 1, language at 2, 4 at 3 and 7 at 4.
        StringBuilder _stringBuilder = androidx.constraintlayout.core.i_2.a("SELECT * FROM card_profile WHERE region = ? AND language = ? AND id IN (");
        int _inputSize = ids.size();
        ContextDrawables.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY pid DESC");
        // The argument count given to acquire is the list size plus the two fixed arguments,
        // region and language.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 2);
        _statement.bindLong(1, (long) region);
        // As in removeProfile, a null language matches no row, so the result is an empty list.
        if (language == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, language);
        }
        // ids bind from index 3 because 1 and 2 are taken; a null id binds NULL, which matches
        // nothing under IN.
        int _argIndex = 3;
        for (Integer _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long) _item.intValue());
            }
            _argIndex++;
        }
        // Binding above happens when this method is called; the Callable below only runs the
        // query, and only it releases _statement, in its finally after closing the cursor.
        return i_2.A(this.__db, new CancellationSignal(), new Callable<List<CardProfileItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<CardProfileItemDB> call() {
                int _cursorIndexOfLanguage;
                String _tmpLanguage;
                Cursor _cursor = AppUtils.queryWithFullCursor(CardProfileDao_Impl.this.__db, _statement, false);
                try {
                    // Column positions are looked up once by name before the loop, so the mapping
                    // does not depend on the column order that SELECT * returns.
                    int _cursorIndexOfId = ContextDrawables.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = ContextDrawables.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfPeriod = ContextDrawables.getColumnIndexOrThrow(_cursor, "period");
                    int _cursorIndexOfIssuePrice = ContextDrawables.getColumnIndexOrThrow(_cursor, "issuePrice");
                    int _cursorIndexOfExtendPrice = ContextDrawables.getColumnIndexOrThrow(_cursor, "extendPrice");
                    int _cursorIndexOfColor = ContextDrawables.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfLanguage2 = ContextDrawables.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfRegion = ContextDrawables.getColumnIndexOrThrow(_cursor, "region");
                    int _cursorIndexOfPid = ContextDrawables.getColumnIndexOrThrow(_cursor, "pid");
                    // Sized from the cursor's row count so adding rows does not regrow the list;
                    // zero rows give an empty list, not null.
                    List<CardProfileItemDB> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        int _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                        int _tmpIssuePrice = _cursor.getInt(_cursorIndexOfIssuePrice);
                        int _tmpExtendPrice = _cursor.getInt(_cursorIndexOfExtendPrice);
                        int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        // Both branches set _cursorIndexOfLanguage to the same index, and the end
                        // of the loop copies it back, so the language column index stays the same
                        // for every row; only _tmpLanguage changes, and it is null for a SQL NULL.
                        if (_cursor.isNull(_cursorIndexOfLanguage2)) {
                            _cursorIndexOfLanguage = _cursorIndexOfLanguage2;
                            _tmpLanguage = null;
                        } else {
                            _cursorIndexOfLanguage = _cursorIndexOfLanguage2;
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage2);
                        }
                        int _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
                        // A pid stored as NULL (inserted as 0) comes back as 0 from getLong on
                        // Android's SQLite cursor. With ORDER BY pid DESC, SQLite sorts NULLs
                        // last, so those rows end the list.
                        long _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        _result.add(new CardProfileItemDB(_tmpId, _tmpName, _tmpPeriod, _tmpIssuePrice, _tmpExtendPrice, _tmpColor, _tmpLanguage, _tmpRegion, _tmpPid));
                        _cursorIndexOfLanguage2 = _cursorIndexOfLanguage;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query is released, on success and on
                    // exception alike, so every read gives both back.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override // ru.cyvezo.transport.cache.cardprofile.CardProfileDao
    public Object getProfiles(String language, int region, Continuation<? super List<CardProfileItemDB>> $completion) {
        // A fixed two-argument query, with region at 1 and language at 2; a null language yields
        // an empty list because language = NULL matches nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM card_profile WHERE region = ? AND language = ? ORDER BY pid DESC", 2);
        _statement.bindLong(1, (long) region);
        if (language == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, language);
        }
        // A new CancellationSignal is made for each call and passed to i_2.A with the Callable.
        return i_2.A(this.__db, new CancellationSignal(), new Callable<List<CardProfileItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<CardProfileItemDB> call() {
                int _cursorIndexOfLanguage;
                String _tmpLanguage;
                Cursor _cursor = AppUtils.queryWithFullCursor(CardProfileDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfId = ContextDrawables.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = ContextDrawables.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfPeriod = ContextDrawables.getColumnIndexOrThrow(_cursor, "period");
                    int _cursorIndexOfIssuePrice = ContextDrawables.getColumnIndexOrThrow(_cursor, "issuePrice");
                    int _cursorIndexOfExtendPrice = ContextDrawables.getColumnIndexOrThrow(_cursor, "extendPrice");
                    int _cursorIndexOfColor = ContextDrawables.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfLanguage2 = ContextDrawables.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfRegion = ContextDrawables.getColumnIndexOrThrow(_cursor, "region");
                    int _cursorIndexOfPid = ContextDrawables.getColumnIndexOrThrow(_cursor, "pid");
                    // Same row mapping as the id-list overload: columns are found by name once, a
                    // NULL name or language becomes null, and pid is read as a long.
                    List<CardProfileItemDB> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        int _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                        int _tmpIssuePrice = _cursor.getInt(_cursorIndexOfIssuePrice);
                        int _tmpExtendPrice = _cursor.getInt(_cursorIndexOfExtendPrice);
                        int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        if (_cursor.isNull(_cursorIndexOfLanguage2)) {
                            _cursorIndexOfLanguage = _cursorIndexOfLanguage2;
                            _tmpLanguage = null;
                        } else {
                            _cursorIndexOfLanguage = _cursorIndexOfLanguage2;
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage2);
                        }
                        int _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
                        long _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        _result.add(new CardProfileItemDB(_tmpId, _tmpName, _tmpPeriod, _tmpIssuePrice, _tmpExtendPrice, _tmpColor, _tmpLanguage, _tmpRegion, _tmpPid));
                        _cursorIndexOfLanguage2 = _cursorIndexOfLanguage;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override // ru.cyvezo.transport.cache.cardprofile.CardProfileDao
    public Object getProfiles(int region, Continuation<? super List<CardProfileItemDB>> $completion) {
        // Only region filters here, so rows of every language in that region come back, ordered by
        // pid descending.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM card_profile WHERE region = ? ORDER BY pid DESC", 1);
        // No bindLong for region appears in this method: the statement, index 1 and region go to
        // a_2.c, whose result is the cancellation signal used for the query.
        CancellationSignal _cancellationSignal = a_2.c(_statement, 1, region);
        return i_2.A(this.__db, _cancellationSignal, new Callable<List<CardProfileItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<CardProfileItemDB> call() {
                int _cursorIndexOfLanguage;
                String _tmpLanguage;
                Cursor _cursor = AppUtils.queryWithFullCursor(CardProfileDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfId = ContextDrawables.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = ContextDrawables.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfPeriod = ContextDrawables.getColumnIndexOrThrow(_cursor, "period");
                    int _cursorIndexOfIssuePrice = ContextDrawables.getColumnIndexOrThrow(_cursor, "issuePrice");
                    int _cursorIndexOfExtendPrice = ContextDrawables.getColumnIndexOrThrow(_cursor, "extendPrice");
                    int _cursorIndexOfColor = ContextDrawables.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfLanguage2 = ContextDrawables.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfRegion = ContextDrawables.getColumnIndexOrThrow(_cursor, "region");
                    int _cursorIndexOfPid = ContextDrawables.getColumnIndexOrThrow(_cursor, "pid");
                    // A region with no rows yields an empty list here too; the loop adds one
                    // CardProfileItemDB per row in cursor order.
                    List<CardProfileItemDB> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        int _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                        int _tmpIssuePrice = _cursor.getInt(_cursorIndexOfIssuePrice);
                        int _tmpExtendPrice = _cursor.getInt(_cursorIndexOfExtendPrice);
                        int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        if (_cursor.isNull(_cursorIndexOfLanguage2)) {
                            _cursorIndexOfLanguage = _cursorIndexOfLanguage2;
                            _tmpLanguage = null;
                        } else {
                            _cursorIndexOfLanguage = _cursorIndexOfLanguage2;
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage2);
                        }
                        int _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
                        long _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        _result.add(new CardProfileItemDB(_tmpId, _tmpName, _tmpPeriod, _tmpIssuePrice, _tmpExtendPrice, _tmpColor, _tmpLanguage, _tmpRegion, _tmpPid));
                        _cursorIndexOfLanguage2 = _cursorIndexOfLanguage;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override // ru.cyvezo.transport.cache.cardprofile.CardProfileDao
    public Object getProfile(int id, String language, int region, Continuation<? super List<CardProfileItemDB>> $completion) {
        // Returns a list rather than one item: every row that matches region, language and id, in
        // pid-descending order, or an empty list when none match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM card_profile WHERE region = ? AND language = ? AND id = ? ORDER BY pid DESC", 3);
        _statement.bindLong(1, (long) region);
        if (language == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, language);
        }
        // Indices 1 and 2 are bound directly above; index 3 and id go to a_2.c with the statement,
        // and its result is the signal passed to i_2.A.
        CancellationSignal _cancellationSignal = a_2.c(_statement, 3, id);
        return i_2.A(this.__db, _cancellationSignal, new Callable<List<CardProfileItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<CardProfileItemDB> call() {
                int _cursorIndexOfLanguage;
                String _tmpLanguage;
                Cursor _cursor = AppUtils.queryWithFullCursor(CardProfileDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfId = ContextDrawables.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = ContextDrawables.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfPeriod = ContextDrawables.getColumnIndexOrThrow(_cursor, "period");
                    int _cursorIndexOfIssuePrice = ContextDrawables.getColumnIndexOrThrow(_cursor, "issuePrice");
                    int _cursorIndexOfExtendPrice = ContextDrawables.getColumnIndexOrThrow(_cursor, "extendPrice");
                    int _cursorIndexOfColor = ContextDrawables.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfLanguage2 = ContextDrawables.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfRegion = ContextDrawables.getColumnIndexOrThrow(_cursor, "region");
                    int _cursorIndexOfPid = ContextDrawables.getColumnIndexOrThrow(_cursor, "pid");
                    List<CardProfileItemDB> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        int _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                        int _tmpIssuePrice = _cursor.getInt(_cursorIndexOfIssuePrice);
                        int _tmpExtendPrice = _cursor.getInt(_cursorIndexOfExtendPrice);
                        int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        if (_cursor.isNull(_cursorIndexOfLanguage2)) {
                            _cursorIndexOfLanguage = _cursorIndexOfLanguage2;
                            _tmpLanguage = null;
                        } else {
                            _cursorIndexOfLanguage = _cursorIndexOfLanguage2;
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage2);
                        }
                        int _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
                        long _tmpPid = _cursor.getLong(_cursorIndexOfPid);
                        // The constructor takes the nine columns in the order of the insert's
                        // column list, id first and pid last.
                        _result.add(new CardProfileItemDB(_tmpId, _tmpName, _tmpPeriod, _tmpIssuePrice, _tmpExtendPrice, _tmpColor, _tmpLanguage, _tmpRegion, _tmpPid));
                        _cursorIndexOfLanguage2 = _cursorIndexOfLanguage;
                    }
                    return _result;
                } finally {
                    // Released here rather than when getProfile returns, because the statement is
                    // still needed until the Callable has run its query.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
