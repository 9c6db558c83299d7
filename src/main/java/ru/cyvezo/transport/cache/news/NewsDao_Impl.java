/*
 * Implements NewsDao over a Room database with a single news table. Read methods acquire a pooled
 * RoomSQLiteQuery, bind the filter values, and pass the database, the statement and a Callable to
 * i_2.A. That Callable opens a cursor, maps each row into NewsItemDB, NewsListItemDB, Integer,
 * Long or Boolean values, then closes the cursor and releases the statement. Write methods pass
 * i_2.B a Callable that runs one insert, update or delete between beginTransaction and
 * endTransaction, using the insertion adapter, one of the seven SharedSQLiteStatement fields, or a
 * statement compiled on the spot. Composite operations forward to the superclass bodies through
 * AppUtils.withTransaction.
 */
package ru.cyvezo.transport.cache.news;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.work.impl.utils.i_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.bridge.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.cyvezo.transport.api.models.news.NewsListItem;
import ru.cyvezo.transport.api.models.news.NewsPinnedListItem;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.jobs.ContextDrawables;

/**
 * All fields are set once in the constructor and shared by every call on this instance. The
 * statement fields hold only SQL text. Values are bound per call, between acquire and release, so
 * a bound value never carries over from one call to the next.
 */
public final class NewsDao_Impl extends NewsDao {
    /**
     * The database that every query, shared statement, compiled statement and explicit transaction
     * in this class runs against.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole NewsItemDB rows with INSERT OR REPLACE, binding all twelve columns; both
     * insertNews overloads go through it.
     */
    private final EntityInsertionAdapter<NewsItemDB> __insertionAdapterOfNewsItemDB;
    /**
     * Scoped delete used by removeAllNews(language, map, region); it shares its filter shape with
     * most reads below.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllNews;
    /**
     * Delete with no WHERE clause, used only by the removeAllNews overload that takes just a
     * continuation.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllNews_1;
    /**
     * Delete of one id inside a region, language and map scope, used by removeNews.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveNews;
    /**
     * Delete below both an id and a created bound inside a scope, used by removeNewsOlderWhen.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveNewsOlderWhen;
    /**
     * Delete keyed by id, language and a differing updated stamp, used by removeNotActualNews.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveNotActualNews;
    /**
     * Scoped pinned-flag update, used by setPinnedForNews.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetPinnedForNews;
    /**
     * Read-flag update keyed only by id, used by setReadForNews.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetReadForNews;

    /**
     * Builds only the adapter and the statement objects around the given database. Each method
     * below binds values by the position of the ? marks in these texts, so changing the order of a
     * WHERE clause here means changing the matching bind indices there.
     */
    public NewsDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfNewsItemDB = new EntityInsertionAdapter<NewsItemDB>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing key or unique constraint
                // replaces the old row instead of failing. nullif(?, 0) turns a bound nid of 0
                // into NULL, so an entity whose nid is 0 stores NULL in that column, and any other
                // nid is stored as given.
                return "INSERT OR REPLACE INTO `news` (`id`,`title`,`description`,`created`,`updated`,`language`,`pinned`,`read`,`map`,`region`,`category`,`nid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Binds positions 1 to 12 in the order of the column list in createQuery. Each
            // nullable string (title, description, language, category) is checked first and bound
            // with bindNull when absent. The numeric fields and the two flags are bound directly
            // as longs.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, NewsItemDB newsItemDB) {
                supportSQLiteStatement.bindLong(1, newsItemDB.getId());
                if (newsItemDB.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, newsItemDB.getTitle());
                }
                if (newsItemDB.getDescription() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, newsItemDB.getDescription());
                }
                supportSQLiteStatement.bindLong(4, newsItemDB.getCreated());
                supportSQLiteStatement.bindLong(5, newsItemDB.getUpdated());
                if (newsItemDB.getLanguage() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, newsItemDB.getLanguage());
                }
                // The flags are stored as 1 or 0. The readers turn them back with getInt(...) !=
                // 0, so any non-zero value stored in the column reads as true.
                supportSQLiteStatement.bindLong(7, newsItemDB.getPinned() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, newsItemDB.getRead() ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, newsItemDB.getMap());
                supportSQLiteStatement.bindLong(10, newsItemDB.getRegion());
                if (newsItemDB.getCategory() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, newsItemDB.getCategory());
                }
                // The nid value lands on the nullif placeholder. For example, 0 is stored as NULL
                // and 7 is stored as 7.
                supportSQLiteStatement.bindLong(12, newsItemDB.getNid());
            }
        };
        this.__preparedStmtOfRemoveNotActualNews = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches one id in one language whose stored updated stamp differs from the bound
                // one. For example, a stored 500 with a bound 600 is deleted, while a bound 500
                // keeps the row. Region and map play no part in this filter.
                return "DELETE FROM news WHERE id = ? AND language = ?  AND updated != ?";
            }
        };
        this.__preparedStmtOfRemoveNewsOlderWhen = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Both comparisons are strict and joined by AND. A row goes only if its id is
                // below the bound id and its created value is below the bound time, so a row at
                // exactly either bound stays.
                return "DELETE FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND id < ? AND created < ?";
            }
        };
        this.__preparedStmtOfRemoveAllNews = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // map IN (0,?) lets rows whose map is 0 match any map argument. Binding map 3
                // therefore deletes rows of that region and language whose map is 0 or 3, and
                // leaves rows with map 5.
                return "DELETE FROM news WHERE region = ? AND language = ? AND map IN (0,?)";
            }
        };
        this.__preparedStmtOfRemoveAllNews_1 = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row of the table goes, whatever its region,
                // language or map.
                return "DELETE FROM news";
            }
        };
        this.__preparedStmtOfRemoveNews = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // All four keys must match. A row with the same id but a different language, a
                // different region, or a map other than 0 or the bound one is kept.
                return "DELETE FROM news WHERE id = ? AND region = ? AND language = ? AND map IN (0,?)";
            }
        };
        this.__preparedStmtOfSetReadForNews = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Keyed by id alone, so this changes the read flag on every row with that id
                // across all regions, languages and maps.
                return "UPDATE news SET read = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfSetPinnedForNews = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unlike the read update, pinning is scoped. Only rows with that id in the given
                // region and language, and with map 0 or the bound map, change.
                return "UPDATE news SET pinned = ? WHERE id = ? AND region = ? AND language = ? AND map IN (0,?)";
            }
        };
    }

    /**
     * Returns an empty list because every column here is bound and read as a long, int, string or
     * boolean, with no custom type conversion involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the superclass clearAllPinnedFlag body through AppUtils.withTransaction on this
     * database. The arguments are forwarded unchanged, and the lambda passes the continuation it
     * receives straight to super rather than the outer one.
     */
    @Override
    public Object clearAllPinnedFlag(final String language, final int map, final int region, Continuation<? super Unit> continuation) {
        return AppUtils.withTransaction(this.__db, continuation2 -> super.clearAllPinnedFlag(language, map, region, (Continuation) continuation2), continuation);
    }

    /**
     * Returns full rows of one region, language and map scope whose id is below the given id,
     * highest id first, at most limit rows. For example, id 100 with limit 20 yields ids from 99
     * downward, up to 20 rows. Passing the smallest id of that result as the next id continues
     * below it without overlap.
     */
    @Override
    public Object getAllNews(int id, int limit, String language, int map, int region, Continuation<? super List<NewsItemDB>> continuation) {
        // The 5 given to acquire is the number of ? placeholders in the SQL. The fifth one, after
        // LIMIT, is the position that appears with limit in the a_2.c call below rather than in a
        // bindLong here.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND id < ? ORDER BY id DESC LIMIT ?", 5);
        statement.bindLong(1, region);
        // A null language is bound as SQL NULL. Because language = NULL is never true in SQL, a
        // null language returns no rows, and the same holds in every scoped method below.
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        statement.bindLong(3, map);
        statement.bindLong(4, id);
        // The statement is acquired and partly bound on the calling thread. The Callable given to
        // i_2.A does the cursor work and releases the statement itself in its finally, so the
        // caller must not touch the statement afterwards.
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 5, limit), new Callable<List<NewsItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsItemDB> call() {
                // The cursor comes from AppUtils.queryWithFullCursor for this statement, with
                // false as the third argument. The cursor is closed in the finally below.
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    // Column positions are looked up by name once, before the row loop. Each row
                    // is then read through these positions instead of fixed numbers, since the
                    // query selects with *.
                    int columnIndex = ContextDrawables.columnIndex(query, "id");
                    int columnIndex2 = ContextDrawables.columnIndex(query, "title");
                    int columnIndex3 = ContextDrawables.columnIndex(query, "description");
                    int columnIndex4 = ContextDrawables.columnIndex(query, "created");
                    int columnIndex5 = ContextDrawables.columnIndex(query, "updated");
                    int columnIndex6 = ContextDrawables.columnIndex(query, "language");
                    int columnIndex7 = ContextDrawables.columnIndex(query, "pinned");
                    int columnIndex8 = ContextDrawables.columnIndex(query, "read");
                    int columnIndex9 = ContextDrawables.columnIndex(query, "map");
                    int columnIndex10 = ContextDrawables.columnIndex(query, "region");
                    int columnIndex11 = ContextDrawables.columnIndex(query, "category");
                    int columnIndex12 = ContextDrawables.columnIndex(query, "nid");
                    // getCount sizes the list to the number of rows. An empty result gives an
                    // empty list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Arguments follow the NewsItemDB constructor order: id, title,
                        // description, created, updated, language, pinned, read, map, region,
                        // category, nid. Only the four string columns are tested with isNull.
                        // Numbers and flags are read directly, and flags become true for any
                        // non-zero value.
                        arrayList.add(new NewsItemDB(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getLong(columnIndex4), query.getLong(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.getInt(columnIndex7) != 0, query.getInt(columnIndex8) != 0, query.getInt(columnIndex9), query.getInt(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.getInt(columnIndex12)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Lists the id of every row in the scope, smallest first, with no id cursor and no limit. The
     * list has one entry per matching row.
     */
    @Override
    public Object getAllNewsIds(String language, int map, int region, Continuation<? super List<Integer>> continuation) {
        // There are three placeholders: region, language, and map. Map is the third, and it is
        // paired with index 3 in the a_2.c call rather than bound here.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM news WHERE region = ? AND language = ? AND map IN (0,?) ORDER BY id ASC", 3);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 3, map), new Callable<List<Integer>>() {
            @Override // java.util.concurrent.Callable
            public List<Integer> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Column 0 is the only column selected. A NULL id becomes a null element
                        // instead of being skipped, so the list length always equals the row
                        // count.
                        arrayList.add(query.isNull(0) ? null : Integer.valueOf(query.getInt(0)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up rows with one id inside a region, language and map scope. The result is a list,
     * empty when nothing matches, because the SQL does not restrict it to a single row.
     */
    @Override
    public Object getNews(int id, String language, int map, int region, Continuation<? super List<NewsItemDB>> continuation) {
        // The placeholder order differs from getAllNews: id comes first, then region, language and
        // map. The bind calls below follow that order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE id = ? AND region = ? AND language = ? AND map IN (0,?) ORDER BY id DESC", 4);
        statement.bindLong(1, id);
        statement.bindLong(2, region);
        if (language == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, language);
        }
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 4, map), new Callable<List<NewsItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsItemDB> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    int columnIndex = ContextDrawables.columnIndex(query, "id");
                    int columnIndex2 = ContextDrawables.columnIndex(query, "title");
                    int columnIndex3 = ContextDrawables.columnIndex(query, "description");
                    int columnIndex4 = ContextDrawables.columnIndex(query, "created");
                    int columnIndex5 = ContextDrawables.columnIndex(query, "updated");
                    int columnIndex6 = ContextDrawables.columnIndex(query, "language");
                    int columnIndex7 = ContextDrawables.columnIndex(query, "pinned");
                    int columnIndex8 = ContextDrawables.columnIndex(query, "read");
                    int columnIndex9 = ContextDrawables.columnIndex(query, "map");
                    int columnIndex10 = ContextDrawables.columnIndex(query, "region");
                    int columnIndex11 = ContextDrawables.columnIndex(query, "category");
                    int columnIndex12 = ContextDrawables.columnIndex(query, "nid");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new NewsItemDB(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getLong(columnIndex4), query.getLong(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.getInt(columnIndex7) != 0, query.getInt(columnIndex8) != 0, query.getInt(columnIndex9), query.getInt(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.getInt(columnIndex12)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the created value of each row with that id in the scope, highest nid first. For
     * example, rows with nid 4 and nid 9 give [created of nid 9, created of nid 4].
     */
    @Override
    public Object getNewsCreated(int id, String language, int map, int region, Continuation<? super List<Long>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT created FROM news WHERE id = ? AND region = ? AND language = ? AND map IN (0,?) ORDER BY nid DESC", 4);
        statement.bindLong(1, id);
        statement.bindLong(2, region);
        if (language == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, language);
        }
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 4, map), new Callable<List<Long>>() {
            @Override // java.util.concurrent.Callable
            public List<Long> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // A NULL created value becomes a null element rather than being dropped.
                        arrayList.add(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads the read flag of every row with this id, regardless of region, language or map,
     * ordered by nid ascending. Each value becomes true when non-zero, false for 0, and null for
     * NULL. When there are no rows, the list is empty.
     */
    @Override
    public Object getNewsReadStatus(int id, Continuation<? super List<Boolean>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT read FROM news WHERE id = ? ORDER BY nid ASC", 1);
        // There is only one placeholder, the id. It is given to a_2.c with index 1, and no
        // separate bind call precedes it.
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 1, id), new Callable<List<Boolean>>() {
            @Override // java.util.concurrent.Callable
            public List<Boolean> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Two steps keep a NULL flag distinct from false: first an Integer or
                        // null, then a Boolean or null.
                        Integer valueOf = query.isNull(0) ? null : Integer.valueOf(query.getInt(0));
                        arrayList.add(valueOf == null ? null : Boolean.valueOf(valueOf.intValue() != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same scope, id bound, order and limit as getAllNews(id, ...). It selects only six
     * columns and maps them into the lighter NewsListItemDB, leaving out description, updated,
     * language, map, region and nid.
     */
    @Override
    public Object getNewsTitles(int id, int limit, String language, int map, int region, Continuation<? super List<NewsListItemDB>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, title, created, pinned, read, category FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND id < ? ORDER BY id DESC LIMIT ?", 5);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        // Map goes to position 3 and the id cursor to position 4, matching the WHERE clause.
        // Limit, at position 5, is handled in the a_2.c call.
        statement.bindLong(3, map);
        statement.bindLong(4, id);
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 5, limit), new Callable<List<NewsListItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsListItemDB> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Reads by fixed positions 0 to 5 in SELECT order (id, title, created,
                        // pinned, read, category). Reordering the column list in the SQL means
                        // reordering these reads to match.
                        arrayList.add(new NewsListItemDB(query.getInt(0), query.isNull(1) ? null : query.getString(1), query.getLong(2), query.getInt(3) != 0, query.getInt(4) != 0, query.isNull(5) ? null : query.getString(5)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Same as getAllNews(id, ...) with pinned = 0 added. Pinned rows are filtered out before LIMIT
     * applies, so they don't count toward it. For example, limit 10 still yields up to 10 unpinned
     * rows.
     */
    @Override
    public Object getNotPinnedNews(int id, int limit, String language, int map, int region, Continuation<? super List<NewsItemDB>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND id < ? AND pinned = 0 ORDER BY id DESC LIMIT ?", 5);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        statement.bindLong(3, map);
        statement.bindLong(4, id);
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 5, limit), new Callable<List<NewsItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsItemDB> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    int columnIndex = ContextDrawables.columnIndex(query, "id");
                    int columnIndex2 = ContextDrawables.columnIndex(query, "title");
                    int columnIndex3 = ContextDrawables.columnIndex(query, "description");
                    int columnIndex4 = ContextDrawables.columnIndex(query, "created");
                    int columnIndex5 = ContextDrawables.columnIndex(query, "updated");
                    int columnIndex6 = ContextDrawables.columnIndex(query, "language");
                    int columnIndex7 = ContextDrawables.columnIndex(query, "pinned");
                    int columnIndex8 = ContextDrawables.columnIndex(query, "read");
                    int columnIndex9 = ContextDrawables.columnIndex(query, "map");
                    int columnIndex10 = ContextDrawables.columnIndex(query, "region");
                    int columnIndex11 = ContextDrawables.columnIndex(query, "category");
                    int columnIndex12 = ContextDrawables.columnIndex(query, "nid");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // Because the WHERE clause has pinned = 0, the pinned argument reads as false
                    // for every returned row.
                    while (query.moveToNext()) {
                        arrayList.add(new NewsItemDB(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getLong(columnIndex4), query.getLong(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.getInt(columnIndex7) != 0, query.getInt(columnIndex8) != 0, query.getInt(columnIndex9), query.getInt(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.getInt(columnIndex12)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every pinned row of the scope, highest id first, with no id cursor and no limit. The
     * size of the result is bounded only by how many pinned rows are stored.
     */
    @Override
    public Object getPinnedNews(String language, int map, int region, Continuation<? super List<NewsItemDB>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND pinned = 1 ORDER BY id DESC", 3);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        // Map sits at index 3 here. With no id or limit placeholders, it is the last parameter.
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 3, map), new Callable<List<NewsItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsItemDB> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    int columnIndex = ContextDrawables.columnIndex(query, "id");
                    int columnIndex2 = ContextDrawables.columnIndex(query, "title");
                    int columnIndex3 = ContextDrawables.columnIndex(query, "description");
                    int columnIndex4 = ContextDrawables.columnIndex(query, "created");
                    int columnIndex5 = ContextDrawables.columnIndex(query, "updated");
                    int columnIndex6 = ContextDrawables.columnIndex(query, "language");
                    int columnIndex7 = ContextDrawables.columnIndex(query, "pinned");
                    int columnIndex8 = ContextDrawables.columnIndex(query, "read");
                    int columnIndex9 = ContextDrawables.columnIndex(query, "map");
                    int columnIndex10 = ContextDrawables.columnIndex(query, "region");
                    int columnIndex11 = ContextDrawables.columnIndex(query, "category");
                    int columnIndex12 = ContextDrawables.columnIndex(query, "nid");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new NewsItemDB(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getLong(columnIndex4), query.getLong(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.getInt(columnIndex7) != 0, query.getInt(columnIndex8) != 0, query.getInt(columnIndex9), query.getInt(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.getInt(columnIndex12)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Uses the same filter as getPinnedNews but returns only the ids, in descending order. This is
     * the reverse of getAllNewsIds, which sorts ascending.
     */
    @Override
    public Object getPinnedNewsIds(String language, int map, int region, Continuation<? super List<Integer>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND pinned = 1 ORDER BY id DESC", 3);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 3, map), new Callable<List<Integer>>() {
            @Override // java.util.concurrent.Callable
            public List<Integer> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // A NULL id is kept as a null element, so the list has one entry per
                        // pinned row.
                        arrayList.add(query.isNull(0) ? null : Integer.valueOf(query.getInt(0)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Uses the getPinnedNews filter with the six-column NewsListItemDB projection, for callers
     * that need titles and flags without descriptions.
     */
    @Override
    public Object getPinnedNewsTitles(String language, int map, int region, Continuation<? super List<NewsListItemDB>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, title, created, pinned, read, category FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND pinned = 1 ORDER BY id DESC", 3);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 3, map), new Callable<List<NewsListItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsListItemDB> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Positions 0 to 5 follow the SELECT list. The pinned value at position 3
                        // comes from rows filtered by pinned = 1, so it reads as true.
                        arrayList.add(new NewsListItemDB(query.getInt(0), query.isNull(1) ? null : query.getString(1), query.getLong(2), query.getInt(3) != 0, query.getInt(4) != 0, query.isNull(5) ? null : query.getString(5)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the ids of rows with read = 0 in the scope, highest first. setReadForNews updates by
     * id alone, so marking an id read removes it from this list in every scope that holds it.
     */
    @Override
    public Object getUnreadNewsIds(String language, int map, int region, Continuation<? super List<Integer>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND read = 0 ORDER BY id DESC", 3);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 3, map), new Callable<List<Integer>>() {
            @Override // java.util.concurrent.Callable
            public List<Integer> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : Integer.valueOf(query.getInt(0)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Writes one row in its own transaction. Because of INSERT OR REPLACE, inserting an item whose
     * key already exists replaces that row instead of throwing.
     */
    @Override
    public Object insertNews(final NewsItemDB item, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // setTransactionSuccessful runs only after insert returns. If insert throws, the
                // finally ends the transaction without that mark, so the write is rolled back.
                NewsDao_Impl.this.__db.beginTransaction();
                try {
                    NewsDao_Impl.this.__insertionAdapterOfNewsItemDB.insert(item);
                    NewsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NewsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes rows of one scope whose created value lies in the inclusive range
     * minCreatedThreshold..maxCreatedThreshold and whose id is not in actualIds. For example, with
     * range 100..200 and actualIds [5, 7], id 6 created 150 is deleted, id 5 created 150 stays,
     * and id 6 created 250 stays because it is outside the range.
     */
    @Override
    public Object removeAbsentNews(final String language, final int map, final int region, final List<Integer> actualIds, final long minCreatedThreshold, final long maxCreatedThreshold, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The SQL is built on each call because the length of the NOT IN list depends on
                // actualIds.size(), so no fixed shared statement can hold it.
                StringBuilder newStringBuilder = androidx.constraintlayout.core.i_2.a("DELETE FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND created >= ? AND created <= ? AND id NOT IN (");
                int size = actualIds.size();
                // The count given here has to equal the number of values the loop below binds, one
                // per element of actualIds. Otherwise the bind indices and the placeholders
                // disagree.
                ContextDrawables.appendPlaceholders(newStringBuilder, size);
                newStringBuilder.append(")");
                SupportSQLiteStatement compileStatement = NewsDao_Impl.this.__db.compileStatement(newStringBuilder.toString());
                // The fixed parameters take positions 1 to 5 in the order region, language, map,
                // min, max, matching the SQL text.
                compileStatement.bindLong(1, region);
                String languageValue = language;
                if (languageValue == null) {
                    compileStatement.bindNull(2);
                } else {
                    compileStatement.bindString(2, languageValue);
                }
                compileStatement.bindLong(3, map);
                compileStatement.bindLong(4, minCreatedThreshold);
                compileStatement.bindLong(5, maxCreatedThreshold);
                // List values start at index 6, right after the five fixed ones. For example, [10,
                // null, 12] binds 10 at 6, NULL at 7 and 12 at 8. In SQL, NOT IN over a list
                // holding NULL is never true, so while the list holds a null no row is deleted.
                int index = 6;
                for (Integer num : actualIds) {
                    if (num == null) {
                        compileStatement.bindNull(index);
                    } else {
                        compileStatement.bindLong(index, num.intValue());
                    }
                    index++;
                }
                // Only the execution runs inside the transaction. The SQL is built, compiled and
                // bound before it begins.
                NewsDao_Impl.this.__db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    NewsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NewsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every row in the scope, including rows with map 0, which the scoped reads return for
     * every map value.
     */
    @Override
    public Object removeAllNews(final String language, final int map, final int region, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The shared statement is acquired before the transaction and released in the
                // outer finally, after endTransaction, so it is handed back on every path. All
                // binds have to happen between acquire and release, because other calls reuse the
                // same statement afterwards.
                SupportSQLiteStatement acquire = NewsDao_Impl.this.__preparedStmtOfRemoveAllNews.acquire();
                acquire.bindLong(1, region);
                String languageValue = language;
                if (languageValue == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, languageValue);
                }
                acquire.bindLong(3, map);
                try {
                    NewsDao_Impl.this.__db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of deleted rows. That count is
                        // not used; the method returns Unit whether zero or many rows go.
                        acquire.executeUpdateDelete();
                        NewsDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NewsDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    NewsDao_Impl.this.__preparedStmtOfRemoveAllNews.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Forwards the remote list, region, storedNewsId, language and onlyPinned unchanged to the
     * superclass removeAllNotActualNews, through AppUtils.withTransaction on this database. The
     * lambda passes on the continuation it receives.
     */
    @Override
    public Object removeAllNotActualNews(final List<NewsListItem> remoteItems, final int region, final int storedNewsId, final String language, final boolean onlyPinned, Continuation<? super Unit> continuation) {
        return AppUtils.withTransaction(this.__db, continuation2 -> super.removeAllNotActualNews(remoteItems, region, storedNewsId, language, onlyPinned, (Continuation) continuation2), continuation);
    }

    /**
     * Same pattern as the method above for removeAllNotActualPinnedNews. The remote pinned items,
     * region and language go to the superclass body through AppUtils.withTransaction.
     */
    @Override
    public Object removeAllNotActualPinnedNews(final List<NewsPinnedListItem> remoteItems, final int region, final String language, Continuation<? super Unit> continuation) {
        return AppUtils.withTransaction(this.__db, continuation2 -> super.removeAllNotActualPinnedNews(remoteItems, region, language, (Continuation) continuation2), continuation);
    }

    /**
     * Deletes the row with this id inside one scope. When nothing matches, the delete changes no
     * rows and no error is raised.
     */
    @Override
    public Object removeNews(final int id, final String language, final int map, final int region, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement acquire = NewsDao_Impl.this.__preparedStmtOfRemoveNews.acquire();
                // The id is bound first and region second, which is the reverse of the scoped
                // deletes that start with region. This follows the WHERE order of the shared
                // statement's SQL.
                acquire.bindLong(1, id);
                acquire.bindLong(2, region);
                String languageValue = language;
                if (languageValue == null) {
                    acquire.bindNull(3);
                } else {
                    acquire.bindString(3, languageValue);
                }
                acquire.bindLong(4, map);
                try {
                    NewsDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        NewsDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NewsDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    NewsDao_Impl.this.__preparedStmtOfRemoveNews.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Binds region, language and map first, then id at 4 and created at 5, as the SQL orders them.
     * For example, id 50 with created 1000 deletes a row with id 49 and created 900, but keeps id
     * 49 with created 1000 and id 50 with created 10.
     */
    @Override
    public Object removeNewsOlderWhen(final int id, final String language, final int map, final int region, final long created, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement acquire = NewsDao_Impl.this.__preparedStmtOfRemoveNewsOlderWhen.acquire();
                acquire.bindLong(1, region);
                String languageValue = language;
                if (languageValue == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, languageValue);
                }
                acquire.bindLong(3, map);
                acquire.bindLong(4, id);
                acquire.bindLong(5, created);
                try {
                    NewsDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        NewsDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NewsDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    NewsDao_Impl.this.__preparedStmtOfRemoveNewsOlderWhen.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Only the language and the updated stamp qualify the id here. Rows with this id in every
     * region and map are affected alike.
     */
    @Override
    public Object removeNotActualNews(final int id, final String language, final long updated, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement acquire = NewsDao_Impl.this.__preparedStmtOfRemoveNotActualNews.acquire();
                acquire.bindLong(1, id);
                String languageValue = language;
                if (languageValue == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, languageValue);
                }
                // The updated stamp is bound at 3 for the != comparison. A row whose stamp equals
                // it is the one kept.
                acquire.bindLong(3, updated);
                try {
                    NewsDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        NewsDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NewsDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    NewsDao_Impl.this.__preparedStmtOfRemoveNotActualNews.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Hands the superclass removeOutdatedNews body to AppUtils.withTransaction with the same id,
     * language, map and region. The lambda gives super the continuation it is handed.
     */
    @Override
    public Object removeOutdatedNews(final int id, final String language, final int map, final int region, Continuation<? super Unit> continuation) {
        return AppUtils.withTransaction(this.__db, continuation2 -> super.removeOutdatedNews(id, language, map, region, (Continuation) continuation2), continuation);
    }

    /**
     * Sets or clears the pinned flag on rows with this id inside one scope. The change shows up in
     * the pinned and not-pinned queries above for the same scope.
     */
    @Override
    public Object setPinnedForNews(final int id, final boolean pinned, final String language, final int map, final int region, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement acquire = NewsDao_Impl.this.__preparedStmtOfSetPinnedForNews.acquire();
                // pinned is bound at 1 because SET comes before WHERE in the SQL, and it is stored
                // as 1 or 0. The rest follow as id, region, language and map.
                acquire.bindLong(1, pinned ? 1L : 0L);
                acquire.bindLong(2, id);
                acquire.bindLong(3, region);
                String languageValue = language;
                if (languageValue == null) {
                    acquire.bindNull(4);
                } else {
                    acquire.bindString(4, languageValue);
                }
                acquire.bindLong(5, map);
                try {
                    NewsDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        NewsDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NewsDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    NewsDao_Impl.this.__preparedStmtOfSetPinnedForNews.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Sets the read flag by id only, so every stored row with that id changes, whatever its
     * region, language or map.
     */
    @Override
    public Object setReadForNews(final int id, final boolean read, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement acquire = NewsDao_Impl.this.__preparedStmtOfSetReadForNews.acquire();
                // The flag is bound at 1 as 1 or 0, and the id at 2. No other keys are involved.
                acquire.bindLong(1, read ? 1L : 0L);
                acquire.bindLong(2, id);
                try {
                    NewsDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        NewsDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NewsDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    NewsDao_Impl.this.__preparedStmtOfSetReadForNews.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Forwards the remote pinned items, map, region and language to the superclass
     * updatePinnedNewsFlags through AppUtils.withTransaction. The lambda supplies super with its
     * own continuation.
     */
    @Override
    public Object updatePinnedNewsFlags(final List<NewsPinnedListItem> remoteItems, final int map, final int region, final String language, Continuation<? super Unit> continuation) {
        return AppUtils.withTransaction(this.__db, continuation2 -> super.updatePinnedNewsFlags(remoteItems, map, region, language, (Continuation) continuation2), continuation);
    }

    /**
     * Returns the first page of getAllNews: the same scope and order but without the id < ? bound,
     * so it starts from the highest id. Because of that, LIMIT becomes placeholder 4.
     */
    @Override
    public Object getAllNews(int limit, String language, int map, int region, Continuation<? super List<NewsItemDB>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE region = ? AND language = ? AND map IN (0,?) ORDER BY id DESC LIMIT ?", 4);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        statement.bindLong(3, map);
        // Four placeholders in total. Limit is the fourth and is paired with index 4 in the a_2.c
        // call.
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 4, limit), new Callable<List<NewsItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsItemDB> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    int columnIndex = ContextDrawables.columnIndex(query, "id");
                    int columnIndex2 = ContextDrawables.columnIndex(query, "title");
                    int columnIndex3 = ContextDrawables.columnIndex(query, "description");
                    int columnIndex4 = ContextDrawables.columnIndex(query, "created");
                    int columnIndex5 = ContextDrawables.columnIndex(query, "updated");
                    int columnIndex6 = ContextDrawables.columnIndex(query, "language");
                    int columnIndex7 = ContextDrawables.columnIndex(query, "pinned");
                    int columnIndex8 = ContextDrawables.columnIndex(query, "read");
                    int columnIndex9 = ContextDrawables.columnIndex(query, "map");
                    int columnIndex10 = ContextDrawables.columnIndex(query, "region");
                    int columnIndex11 = ContextDrawables.columnIndex(query, "category");
                    int columnIndex12 = ContextDrawables.columnIndex(query, "nid");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new NewsItemDB(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getLong(columnIndex4), query.getLong(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.getInt(columnIndex7) != 0, query.getInt(columnIndex8) != 0, query.getInt(columnIndex9), query.getInt(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.getInt(columnIndex12)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the first page of getNewsTitles, with no id bound. It yields up to limit title rows
     * of the scope, starting from the highest id.
     */
    @Override
    public Object getNewsTitles(int limit, String language, int map, int region, Continuation<? super List<NewsListItemDB>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, title, created, pinned, read, category FROM news WHERE region = ? AND language = ? AND map IN (0,?) ORDER BY id DESC LIMIT ?", 4);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        statement.bindLong(3, map);
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 4, limit), new Callable<List<NewsListItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsListItemDB> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // The positional reads here match the six-column SELECT, as in the
                        // id-taking overload.
                        arrayList.add(new NewsListItemDB(query.getInt(0), query.isNull(1) ? null : query.getString(1), query.getLong(2), query.getInt(3) != 0, query.getInt(4) != 0, query.isNull(5) ? null : query.getString(5)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the first page of getNotPinnedNews. It yields up to limit unpinned rows starting
     * from the highest id, and any pinned rows are skipped before LIMIT applies.
     */
    @Override
    public Object getNotPinnedNews(int limit, String language, int map, int region, Continuation<? super List<NewsItemDB>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE region = ? AND language = ? AND map IN (0,?) AND pinned = 0 ORDER BY id DESC LIMIT ?", 4);
        statement.bindLong(1, region);
        if (language == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, language);
        }
        statement.bindLong(3, map);
        return i_2.A(this.__db, org.spongycastle.jcajce.provider.digest.a_2.c(statement, 4, limit), new Callable<List<NewsItemDB>>() {
            @Override // java.util.concurrent.Callable
            public List<NewsItemDB> call() {
                Cursor query = AppUtils.queryWithFullCursor(NewsDao_Impl.this.__db, statement, false);
                try {
                    int columnIndex = ContextDrawables.columnIndex(query, "id");
                    int columnIndex2 = ContextDrawables.columnIndex(query, "title");
                    int columnIndex3 = ContextDrawables.columnIndex(query, "description");
                    int columnIndex4 = ContextDrawables.columnIndex(query, "created");
                    int columnIndex5 = ContextDrawables.columnIndex(query, "updated");
                    int columnIndex6 = ContextDrawables.columnIndex(query, "language");
                    int columnIndex7 = ContextDrawables.columnIndex(query, "pinned");
                    int columnIndex8 = ContextDrawables.columnIndex(query, "read");
                    int columnIndex9 = ContextDrawables.columnIndex(query, "map");
                    int columnIndex10 = ContextDrawables.columnIndex(query, "region");
                    int columnIndex11 = ContextDrawables.columnIndex(query, "category");
                    int columnIndex12 = ContextDrawables.columnIndex(query, "nid");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new NewsItemDB(query.getInt(columnIndex), query.isNull(columnIndex2) ? null : query.getString(columnIndex2), query.isNull(columnIndex3) ? null : query.getString(columnIndex3), query.getLong(columnIndex4), query.getLong(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.getInt(columnIndex7) != 0, query.getInt(columnIndex8) != 0, query.getInt(columnIndex9), query.getInt(columnIndex10), query.isNull(columnIndex11) ? null : query.getString(columnIndex11), query.getInt(columnIndex12)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Writes the whole list in one transaction. If any row throws, none of the list is kept. An
     * empty list commits without writing anything. Items that share a key replace each other in
     * list order, so the last one wins.
     */
    @Override
    public Object insertNews(final List<NewsItemDB> items, Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                NewsDao_Impl.this.__db.beginTransaction();
                try {
                    NewsDao_Impl.this.__insertionAdapterOfNewsItemDB.insert(items);
                    NewsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NewsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Uses the statement with no WHERE clause, so it empties the table for every region, language
     * and map. Nothing is bound before it runs.
     */
    @Override
    public Object removeAllNews(Continuation<? super Unit> continuation) {
        return i_2.B(this.__db, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The unscoped shared statement is acquired and then released in the outer finally
                // after the transaction ends. As with the scoped delete, it is handed back even if
                // the delete throws.
                SupportSQLiteStatement acquire = NewsDao_Impl.this.__preparedStmtOfRemoveAllNews_1.acquire();
                try {
                    NewsDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        NewsDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        NewsDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    NewsDao_Impl.this.__preparedStmtOfRemoveAllNews_1.release(acquire);
                }
            }
        }, continuation);
    }
}
