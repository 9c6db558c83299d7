/*
 * Caches banner rows in the SQLite table banner through Room and exposes suspend-style operations
 * that each take a Continuation. Writes use one reusable INSERT OR REPLACE adapter and three
 * shared prepared statements, while removeAbsentBanners compiles fresh SQL because its id list
 * varies in length. Each write runs inside beginTransaction, setTransactionSuccessful and
 * endTransaction, so a failure leaves no partial change. Reads and deletes filter by region and
 * language and match map with IN (0,?), so rows stored with map 0 belong to every map.
 * removeAllNotActualBanners hands a CacheRemovalFunction of kind 0 to AppUtils.withTransaction,
 * and that function calls back through callRemoveAllNotActualBanners into the inherited BannerDao
 * implementation.
 */
package ru.cyvezo.transport.cache.banner;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.utils.i_2;

import app.bridge.AppUtils;
import kotlin.coroutines.Continuation;
import app.jobs.ContextDrawables;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.cyvezo.transport.api.models.banner.BannerListItem;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Concrete DAO bound to a single RoomDatabase; all statements and adapters below are created once
 * in the constructor and reused for the life of the instance.
 */
public final class BannerDao_Impl extends BannerDao {
    /**
     * Used both to run statements directly and to compile the per-call SQL of removeAbsentBanners.
     */
    private final RoomDatabase __db;
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfBannerItemDB;
    /**
     * Shared statements are taken with acquire and must be handed back with release, which each
     * method does in a finally block.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfRemoveNotActualBanner;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfRemoveAllBanners;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateBannerWeight;

    public BannerDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBannerItemDB = new androidx.room.EntityInsertionAdapter<BannerItemDB>(__db) {
            @Override
            public String createQuery() {
                // On a conflict with an existing row's unique key the old row is replaced rather
                // than the insert failing. nullif turns a bid of 0 into NULL, so a bid of 0 is
                // stored as NULL while a bid of 42 is stored as 42.
                return "INSERT OR REPLACE INTO `banner` (`id`,`title`,`subtitle`,`picture`,`url`,`language`,`updated`,`map`,`region`,`weight`,`bid`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final BannerItemDB value) {
                // Parameter indexes 1 to 11 follow the column order in createQuery, so adding or
                // moving a column means changing both places together.
                statement.bindLong(1, value.getId());
                // String fields are bound as NULL when absent instead of passing null to
                // bindString.
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getSubtitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getSubtitle());
                }
                if (value.getPicture() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPicture());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUrl());
                }
                if (value.getLanguage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLanguage());
                }
                // Numeric fields are primitives and are always bound, never NULL; bid at index 11
                // still goes through nullif.
                statement.bindLong(7, value.getUpdated());
                statement.bindLong(8, value.getMap());
                statement.bindLong(9, value.getRegion());
                statement.bindLong(10, value.getWeight());
                statement.bindLong(11, value.getBid());
            }
        };
        this.__preparedStmtOfRemoveNotActualBanner = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes one banner in one language only when its stored updated value differs.
                // For id 5, "ru" and updated 1000, a row holding 900 is deleted and a row holding
                // 1000 is kept.
                return "DELETE FROM banner WHERE id = ? AND language = ?  AND updated != ?";
            }
        };
        this.__preparedStmtOfRemoveAllBanners = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With map 3 this deletes rows whose map is 0 or 3 for the given region and
                // language.
                return "DELETE FROM banner WHERE region = ? AND language = ? AND map IN (0,?)";
            }
        };
        this.__preparedStmtOfUpdateBannerWeight = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The weight != ? guard skips rows that already hold the target weight, so they
                // are not rewritten.
                return "UPDATE banner SET weight = ? WHERE id = ? AND weight != ?";
            }
        };
    }

    @Override
    public Object removeAbsentBanners(final String language,
                                      final int map, final int region,
                                      final List<Integer> remoteIds,
                                      final Continuation<? super Unit> $completion) {
        // Deletes every cached banner for the region, language and map whose id is not in
        // remoteIds.
        return i_2.B(__db, new Callable<Unit>() {
            public Unit call() {
                // The SQL is built per call because the number of placeholders depends on
                // remoteIds.size().
                final StringBuilder _stringBuilder = androidx.constraintlayout.core.i_2.a("DELETE FROM banner WHERE region = ? AND language = ? AND map IN (0,?) AND id NOT IN (");
                ContextDrawables.appendPlaceholders(_stringBuilder, remoteIds.size());
                _stringBuilder.append(")");
                // This statement is compiled for this call only, unlike the shared statements used
                // by the other delete methods.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                // The first three parameters follow the fixed clause order region, language, map;
                // ids start at index 4.
                _stmt.bindLong(_argIndex, region);
                _argIndex = 2;
                if (language == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, language);
                }
                _argIndex = 3;
                _stmt.bindLong(_argIndex, map);
                _argIndex = 4;
                // Each id takes the next index, so a list of three ids fills indexes 4, 5 and 6.
                // Under SQL rules a null id makes NOT IN yield NULL for every unlisted row, so
                // such a call deletes nothing.
                for (Integer _item : remoteIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding happens before the transaction starts, so a binding error never opens
                // one.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertBanners(final List<BannerItemDB> banners,
                                final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            public Unit call() {
                // The whole list is written in one transaction; if any row throws, endTransaction
                // runs without success being set and none of the rows are kept.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfBannerItemDB.insert(banners);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertBanner(final BannerItemDB banner,
                               final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Same transaction pattern as insertBanners, for a single row.
                    __insertionAdapterOfBannerItemDB.insert(banner);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object removeNotActualBanner(final int id, final String language,
                                        final long updated,
                                        final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            public Unit call() {
                // All three parameters are bound before execution; the statement object is shared,
                // so it stays acquired until the outer finally.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotActualBanner.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, id);
                _argIndex = 2;
                if (language == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, language);
                }
                _argIndex = 3;
                _stmt.bindLong(_argIndex, updated);
                // The nested try blocks end the transaction first and release the statement last,
                // and the release happens even if the delete throws.
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfRemoveNotActualBanner.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeAllBanners(final String language, final int map,
                                   final int region,
                                   final Continuation<? super Unit> $completion) {
        // Clears every banner for the region and language whose map is 0 or the given map, with no
        // check on id or updated.
        return i_2.B(__db, new Callable<Unit>() {
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllBanners.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, region);
                _argIndex = 2;
                if (language == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, language);
                }
                _argIndex = 3;
                _stmt.bindLong(_argIndex, map);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfRemoveAllBanners.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateBannerWeight(final int id, final int weight,
                                     final Continuation<? super Unit> $completion) {
        // Sets a banner's weight, which is the sort key used by both read queries.
        return i_2.B(__db, new Callable<Unit>() {
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBannerWeight.acquire();
                int _argIndex = 1;
                // weight is bound twice, at index 1 for SET and at index 3 for the guard. For id 7
                // and weight 3 the row changes only if its weight is not already 3.
                _stmt.bindLong(_argIndex, weight);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, id);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, weight);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateBannerWeight.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeAllNotActualBanners(final List<BannerListItem> insertedItems,
                                            final int map, final int region,
                                            final String language,
                                            final Continuation<? super Unit> $completion) {
        // Kind 0 makes CacheRemovalFunction call back into callRemoveAllNotActualBanners with this
        // DAO and the same arguments; the Continuation given to its invoke is cast and passed on
        // as the call's completion.
        return AppUtils.withTransaction(__db, new CacheRemovalFunction(this, insertedItems, map, region, language, 0), $completion);
    }

    @Override
    public Object getAllBanners(final String language, final int map,
                                final int region,
                                final Continuation<? super List<BannerItemDB>> $completion) {
        // The 3 passed to acquire is the number of parameters; the query object is released inside
        // the callable's finally, not here, because it must live until the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM banner WHERE region = ? AND language = ? AND map IN (0,?) ORDER BY weight ASC", 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, region);
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        _argIndex = 3;
        // The third parameter index and map are passed along with the statement here instead of
        // being bound on the lines above.
        final CancellationSignal _cancellationSignal = org.spongycastle.jcajce.provider.digest.a_2.c(_statement, _argIndex, map);
        return i_2.A(__db, _cancellationSignal, new Callable<List<BannerItemDB>>() {
            public List<BannerItemDB> call() {
                // Cursor and query are both freed in the finally, whether reading succeeds or
                // throws.
                final Cursor _cursor = AppUtils.queryWithFullCursor(__db, _statement, false);
                try {
                    // Column positions are looked up once per query rather than once per row.
                    final int _cursorIndexOfId = ContextDrawables.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfTitle = ContextDrawables.getColumnIndex(_cursor, "title");
                    final int _cursorIndexOfSubtitle = ContextDrawables.getColumnIndex(_cursor, "subtitle");
                    final int _cursorIndexOfPicture = ContextDrawables.getColumnIndex(_cursor, "picture");
                    final int _cursorIndexOfUrl = ContextDrawables.getColumnIndex(_cursor, "url");
                    final int _cursorIndexOfLanguage = ContextDrawables.getColumnIndex(_cursor, "language");
                    final int _cursorIndexOfUpdated = ContextDrawables.getColumnIndex(_cursor, "updated");
                    final int _cursorIndexOfMap = ContextDrawables.getColumnIndex(_cursor, "map");
                    final int _cursorIndexOfRegion = ContextDrawables.getColumnIndex(_cursor, "region");
                    final int _cursorIndexOfWeight = ContextDrawables.getColumnIndex(_cursor, "weight");
                    final int _cursorIndexOfBid = ContextDrawables.getColumnIndex(_cursor, "bid");
                    // Presizing to getCount avoids growing the list; an empty result returns an
                    // empty list, not null.
                    final List<BannerItemDB> _result = new ArrayList<BannerItemDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BannerItemDB _item;
                        final int _tmpId;
                        // Numeric columns are read as primitives, so a NULL there comes back as 0
                        // from an Android cursor; a bid stored as NULL by the insert's nullif
                        // reads back as 0.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpSubtitle;
                        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                            _tmpSubtitle = null;
                        } else {
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                        }
                        final String _tmpPicture;
                        if (_cursor.isNull(_cursorIndexOfPicture)) {
                            _tmpPicture = null;
                        } else {
                            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpLanguage;
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            _tmpLanguage = null;
                        } else {
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        final long _tmpUpdated;
                        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
                        final int _tmpMap;
                        _tmpMap = _cursor.getInt(_cursorIndexOfMap);
                        final int _tmpRegion;
                        _tmpRegion = _cursor.getInt(_cursorIndexOfRegion);
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        final long _tmpBid;
                        _tmpBid = _cursor.getLong(_cursorIndexOfBid);
                        // The argument order must match the BannerItemDB constructor, which
                        // mirrors the column order of the insert.
                        _item = new BannerItemDB(_tmpId, _tmpTitle, _tmpSubtitle, _tmpPicture, _tmpUrl, _tmpLanguage, _tmpUpdated, _tmpMap, _tmpRegion, _tmpWeight, _tmpBid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllBannerIds(final String language, final int map,
                                  final int region,
                                  final Continuation<? super List<Integer>> $completion) {
        // Uses the same filter and ordering as getAllBanners, so for the same arguments and
        // unchanged data the ids come in the same order as those rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM banner WHERE region = ? AND language = ? AND map IN (0,?) ORDER BY weight ASC", 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, region);
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        _argIndex = 3;
        final CancellationSignal _cancellationSignal = org.spongycastle.jcajce.provider.digest.a_2.c(_statement, _argIndex, map);
        return i_2.A(__db, _cancellationSignal, new Callable<List<Integer>>() {
            public List<Integer> call() {
                final Cursor _cursor = AppUtils.queryWithFullCursor(__db, _statement, false);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Integer _item;
                        // Only id is selected, so it is always at cursor index 0 and no name
                        // lookup is needed.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Runs the base implementation from inside the transaction started by removeAllNotActualBanners.
    public static Object callRemoveAllNotActualBanners(BannerDao_Impl dao, List insertedItems, int map, int region, String language, Continuation continuation) {
        // Calling dao.removeAllNotActualBanners here would land on the override above and start
        // another transaction wrapper, so the call goes through the private super bridge instead.
        return dao.superRemoveAllNotActualBanners(insertedItems, map, region, language, continuation);
    }

    /**
     * The DAO needs no type converters, since every column is read and written as a primitive or a
     * String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * A super call can only be made from an instance method of this class, so this private method
     * is what lets the static entry point reach BannerDao's own removeAllNotActualBanners.
     */
    private Object superRemoveAllNotActualBanners(List insertedItems, int map, int region, String language, Continuation continuation) {
        return super.removeAllNotActualBanners(insertedItems, map, region, language, continuation);
    }
}
