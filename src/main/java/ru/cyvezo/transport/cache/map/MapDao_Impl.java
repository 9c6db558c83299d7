/*
 * Reads and rewrites the cached regions and maps, together with each map's groups, features and
 * tags and the links between tags and features, for the suspending MapDao calls. Inserts and
 * single-statement updates or deletes each run in their own transaction and are passed, with the
 * continuation, to i_2.B. Queries bind a RoomSQLiteQuery and are passed to i_2.A. The multi-step
 * operations wrap a MapDao base-class routine in RoomDatabaseKt.withTransaction, so the calls made
 * in that routine commit or roll back together. Tags come from queries built by the caller and are
 * decoded by a converter that tolerates missing columns.
 */
package ru.cyvezo.transport.cache.map;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.utils.i_2;

import app.jobs.ContextDrawables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.cyvezo.transport.api.models.info.RegionItem;
import ru.cyvezo.transport.api.models.map.MapFeature;
import ru.cyvezo.transport.api.models.map.MapListItem;

/**
 * Room data access for the region and map tables (map, map_group, map_feature, map_tag,
 * map_tag_ref), as Room generates it for MapDao.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MapDao_Impl extends MapDao {
    // The database that every adapter, shared statement and query below is bound to; all
    // transactions begin and end on it.
    private final RoomDatabase __db;
    // One insertion adapter per entity. Each is built once in the constructor from an INSERT OR
    // REPLACE query and a bind method that maps the entity's getters to the query's placeholders.
    private final EntityInsertionAdapter<RegionItemDB> __insertionAdapterOfRegionItemDB;
    private final EntityInsertionAdapter<MapItemDB> __insertionAdapterOfMapItemDB;
    private final EntityInsertionAdapter<MapTagItemDB> __insertionAdapterOfMapTagItemDB;
    private final EntityInsertionAdapter<MapTagRefItemDB> __insertionAdapterOfMapTagRefItemDB;
    private final EntityInsertionAdapter<MapGroupItemDB> __insertionAdapterOfMapGroupItemDB;
    private final EntityInsertionAdapter<MapFeatureItemDB> __insertionAdapterOfMapFeatureItemDB;
    // Fixed-SQL update and delete statements, each reused across calls through acquire and
    // release; only the bound arguments change from one call to the next.
    private final SharedSQLiteStatement __preparedStmtOfUpdateRegionWeight;
    private final SharedSQLiteStatement __preparedStmtOfUpdateRegionNameAndGroup;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllRegions;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMapWeight;
    private final SharedSQLiteStatement __preparedStmtOfRemoveNotUpdatedMaps;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllMaps;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMapUpdated;
    private final SharedSQLiteStatement __preparedStmtOfRemoveNotActualTags;
    private final SharedSQLiteStatement __preparedStmtOfRemoveNotActualGroups;
    private final SharedSQLiteStatement __preparedStmtOfRemoveNotActualFeatures;
    private final SharedSQLiteStatement __preparedStmtOfRemoveNotActualRefs;

    // Only builds the adapters and statements here; each one's SQL text is supplied by its
    // createQuery override.
    public MapDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRegionItemDB = new EntityInsertionAdapter<RegionItemDB>(__db) {
            @Override
            public String createQuery() {
                // nullif writes NULL instead of an rid of 0, so a new region can carry 0 and leave
                // that column NULL. OR REPLACE makes a row that collides on a key or unique column
                // replace the stored row rather than fail.
                return "INSERT OR REPLACE INTO `region` (`id`,`name`,`batch`,`language`,`weight`,`rid`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RegionItemDB entity) {
                // Placeholders are numbered in the column order of the INSERT text above, so
                // changing one means changing the other. Nullable strings are checked first and
                // written as SQL NULL.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindLong(3, entity.getBatch());
                if (entity.getLanguage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLanguage());
                }
                statement.bindLong(5, entity.getWeight());
                // rid is bound last; a 0 here reaches nullif in the query and is stored as NULL.
                statement.bindLong(6, entity.getRid());
            }
        };
        this.__insertionAdapterOfMapItemDB = new EntityInsertionAdapter<MapItemDB>(__db) {
            @Override
            public String createQuery() {
                // Same pattern for map rows: mid is the column passed through nullif. id can
                // repeat, because the queries below pick rows by id together with language.
                return "INSERT OR REPLACE INTO `map` (`id`,`name`,`language`,`updated`,`region`,`weight`,`mid`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MapItemDB entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLanguage());
                }
                // updated and weight are plain numbers here; removeNotUpdatedMaps compares the two
                // to decide which older rows of a map go.
                statement.bindLong(4, entity.getUpdated());
                statement.bindLong(5, entity.getRegion());
                statement.bindLong(6, entity.getWeight());
                statement.bindLong(7, entity.getMid());
            }
        };
        this.__insertionAdapterOfMapTagItemDB = new EntityInsertionAdapter<MapTagItemDB>(__db) {
            @Override
            public String createQuery() {
                // A tag row points to its map row by mid; tid is the column passed through nullif
                // and is the key that link rows refer to.
                return "INSERT OR REPLACE INTO `map_tag` (`name`,`address`,`description`,`lat`,`lng`,`status`,`mid`,`tid`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MapTagItemDB entity) {
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAddress());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                statement.bindDouble(4, entity.getLat());
                statement.bindDouble(5, entity.getLng());
                // status is stored as 1 or 0; the tag converter reads any non-zero value back as
                // true.
                statement.bindLong(6, entity.getStatus() ? 1L : 0L);
                statement.bindLong(7, entity.getMid());
                statement.bindLong(8, entity.getTid());
            }
        };
        this.__insertionAdapterOfMapTagRefItemDB = new EntityInsertionAdapter<MapTagRefItemDB>(__db) {
            @Override
            public String createQuery() {
                // One link between a tag (tid) and a feature (fid); the removeNotActual deletes
                // use these links to find rows that are no longer referenced.
                return "INSERT OR REPLACE INTO `map_tag_ref` (`tid`,`fid`,`rid`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MapTagRefItemDB entity) {
                statement.bindLong(1, entity.getTid());
                statement.bindLong(2, entity.getFid());
                statement.bindLong(3, entity.getRid());
            }
        };
        this.__insertionAdapterOfMapGroupItemDB = new EntityInsertionAdapter<MapGroupItemDB>(__db) {
            @Override
            public String createQuery() {
                // A group attaches to a map row by mid; gid is the column passed through nullif,
                // and features point to it.
                return "INSERT OR REPLACE INTO `map_group` (`id`,`name`,`mid`,`gid`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MapGroupItemDB entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindLong(3, entity.getMid());
                statement.bindLong(4, entity.getGid());
            }
        };
        this.__insertionAdapterOfMapFeatureItemDB = new EntityInsertionAdapter<MapFeatureItemDB>(__db) {
            @Override
            public String createQuery() {
                // A feature points to its group row through gid; groupId is a separate int column
                // that is written as given.
                return "INSERT OR REPLACE INTO `map_feature` (`id`,`name`,`filter`,`display`,`groupId`,`gid`,`fid`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MapFeatureItemDB entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // filter and display are stored as 1 or 0 and read back in getFeatures as != 0.
                statement.bindLong(3, entity.getFilter() ? 1L : 0L);
                statement.bindLong(4, entity.getDisplay() ? 1L : 0L);
                statement.bindLong(5, entity.getGroupId());
                statement.bindLong(6, entity.getGid());
                statement.bindLong(7, entity.getFid());
            }
        };
        this.__preparedStmtOfUpdateRegionWeight = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets the weight of the region rows with this id, across every language stored
                // under that id.
                return "UPDATE region SET weight = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateRegionNameAndGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Renames and regroups one region row for a language and raises its weight by one
                // in the same statement, so weight 4 becomes 5. A NULL language matches nothing,
                // because = is never true against NULL.
                return "UPDATE region SET name = ?, batch = ?, weight=weight+1 WHERE id = ? AND language = ?";
            }
        };
        this.__preparedStmtOfRemoveAllRegions = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears every region of one language; rows of other languages stay.
                return "DELETE FROM region WHERE language = ?";
            }
        };
        this.__preparedStmtOfUpdateMapWeight = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets the weight of every map row with this id, whatever its language.
                return "UPDATE map SET weight = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfRemoveNotUpdatedMaps = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Within each id and language group, the row with the highest mid always survives.
                // Of the other rows, only those with updated > weight, or with weight equal to the
                // bound count and updated < weight, are deleted; AND binds tighter than OR.
                // Example: with mids 10 and 11 for id 5, row 11 stays. Row 10 with updated 3 and
                // weight 2 is deleted. With updated 1 and weight 2, it goes only when count is 2.
                return "DELETE FROM map WHERE id = ? AND language = ? AND mid NOT IN(SELECT MAX(mid) FROM MAP GROUP BY id, language) AND (updated > weight OR weight = ? AND updated < weight)";
            }
        };
        this.__preparedStmtOfRemoveAllMaps = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Drops every map row of one region in one language.
                return "DELETE FROM map WHERE language = ? AND region = ?";
            }
        };
        this.__preparedStmtOfUpdateMapUpdated = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Updates a single row, chosen by its mid key rather than by the map id that
                // several rows can share.
                return "UPDATE map SET updated = ? WHERE mid = ?";
            }
        };
        this.__preparedStmtOfRemoveNotActualTags = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes tags that no link row references, so it only catches tags unlinked by an
                // earlier removeNotActualRefs or link change.
                return "DELETE FROM map_tag WHERE tid NOT IN(SELECT tid FROM map_tag_ref)";
            }
        };
        this.__preparedStmtOfRemoveNotActualGroups = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes groups that no feature points to by gid; run it after
                // removeNotActualFeatures to catch the groups that call emptied.
                return "DELETE FROM map_group WHERE gid NOT IN(SELECT gid FROM map_feature)";
            }
        };
        this.__preparedStmtOfRemoveNotActualFeatures = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes features that no link references; which features count as unreferenced
                // depends on whether removeNotActualRefs has already run.
                return "DELETE FROM map_feature WHERE fid NOT IN(SELECT fid FROM map_tag_ref)";
            }
        };
        this.__preparedStmtOfRemoveNotActualRefs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes links whose feature or tag row is gone, so a link survives only while
                // both ends exist. Tags and features are in turn deleted once unlinked, so the
                // order of these four cleanup calls decides how far a single pass cascades.
                return "DELETE FROM map_tag_ref WHERE fid NOT IN(SELECT fid FROM map_feature) OR tid NOT IN(SELECT tid FROM map_tag)";
            }
        };
    }

    // Each write opens its own transaction, marks it successful only after the statement returns,
    // and ends it in finally, so an exception rolls the write back. Called from inside
    // withTransaction, this transaction nests in the outer one, which then decides the commit.
    @Override
    public Object insertRegion(final RegionItemDB item, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Writes one region; if the row collides on a key, OR REPLACE swaps out the
                    // stored row.
                    __insertionAdapterOfRegionItemDB.insert(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertRegions(final List<RegionItemDB> items, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // One transaction covers the whole list, so either every region is written or,
                    // on a failure, none is.
                    __insertionAdapterOfRegionItemDB.insert(items);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertMap(final MapItemDB item, final Continuation<? super Long> $completion) {
        return i_2.B(__db, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    // Returns the row id SQLite assigned to the inserted map row.
                    final Long _result = __insertionAdapterOfMapItemDB.insertAndReturnId(item);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertMaps(final List<MapItemDB> items, final Continuation<? super List<Long>> $completion) {
        return i_2.B(__db, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                __db.beginTransaction();
                try {
                    // Returns one row id per item, in the order of the input list; the whole batch
                    // commits together.
                    final List<Long> _result = __insertionAdapterOfMapItemDB.insertAndReturnIdsList(items);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertTags(final List<MapTagItemDB> items, final Continuation<? super List<Long>> $completion) {
        return i_2.B(__db, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                __db.beginTransaction();
                try {
                    // Same contract for tags: one row id per tag, in list order, all written in
                    // one transaction.
                    final List<Long> _result = __insertionAdapterOfMapTagItemDB.insertAndReturnIdsList(items);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertTag(final MapTagItemDB item, final Continuation<? super Long> $completion) {
        return i_2.B(__db, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    // Returns the single inserted tag's row id.
                    final Long _result = __insertionAdapterOfMapTagItemDB.insertAndReturnId(item);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertTagRef(final MapTagRefItemDB item, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Link rows return nothing; the caller receives Unit.
                    __insertionAdapterOfMapTagRefItemDB.insert(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertGroups(final List<MapGroupItemDB> items, final Continuation<? super List<Long>> $completion) {
        return i_2.B(__db, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                __db.beginTransaction();
                try {
                    // Groups return their row ids in list order, committed as one batch.
                    final List<Long> _result = __insertionAdapterOfMapGroupItemDB.insertAndReturnIdsList(items);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertGroup(final MapGroupItemDB item, final Continuation<? super Long> $completion) {
        return i_2.B(__db, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    // Returns the inserted group's row id.
                    final Long _result = __insertionAdapterOfMapGroupItemDB.insertAndReturnId(item);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertFeatures(final List<MapFeatureItemDB> items, final Continuation<? super List<Long>> $completion) {
        return i_2.B(__db, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                __db.beginTransaction();
                try {
                    // Features return their row ids in list order, committed as one batch.
                    final List<Long> _result = __insertionAdapterOfMapFeatureItemDB.insertAndReturnIdsList(items);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertFeature(final MapFeatureItemDB item, final Continuation<? super Long> $completion) {
        return i_2.B(__db, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    // Returns the inserted feature's row id.
                    final Long _result = __insertionAdapterOfMapFeatureItemDB.insertAndReturnId(item);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertTagRefs(final List<MapTagRefItemDB> items, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Every link in the list commits together, or none does if one insert throws.
                    __insertionAdapterOfMapTagRefItemDB.insert(items);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateRegionWeight(final int id, final int weight, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // acquire hands out the reused compiled UPDATE, and the arguments are bound before
                // the transaction opens. release in the outer finally returns the statement even
                // when the update throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRegionWeight.acquire();
                _stmt.bindLong(1, weight);
                _stmt.bindLong(2, id);
                try {
                    __db.beginTransaction();
                    try {
                        // The count of changed rows is dropped, so an id with no stored row is a
                        // silent no-op.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateRegionWeight.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateRegionNameAndGroup(final int id, final String name, final int group, final String language, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Binding follows the order of the SQL text: name, then batch (from group), id and
                // language.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRegionNameAndGroup.acquire();
                if (name == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, name);
                }
                _stmt.bindLong(2, group);
                _stmt.bindLong(3, id);
                // A null language is bound as NULL, so the WHERE clause matches no row and nothing
                // changes.
                if (language == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindString(4, language);
                }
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
                    __preparedStmtOfUpdateRegionNameAndGroup.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeAllRegions(final String language, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllRegions.acquire();
                // Here too a null language deletes nothing.
                if (language == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, language);
                }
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
                    __preparedStmtOfRemoveAllRegions.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateMapWeight(final int id, final int weight, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMapWeight.acquire();
                // weight is bound first and id second, because SET comes before WHERE in the text.
                _stmt.bindLong(1, weight);
                _stmt.bindLong(2, id);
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
                    __preparedStmtOfUpdateMapWeight.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeNotUpdatedMaps(final int id, final String language, final long count, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // id, language and count fill the three placeholders in the order they appear in
                // the DELETE text; count is only compared with weight.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotUpdatedMaps.acquire();
                _stmt.bindLong(1, id);
                if (language == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, language);
                }
                _stmt.bindLong(3, count);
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
                    __preparedStmtOfRemoveNotUpdatedMaps.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeAllMaps(final String language, final int region, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // language is placeholder 1 and region is placeholder 2, matching the WHERE order.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllMaps.acquire();
                if (language == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, language);
                }
                _stmt.bindLong(2, region);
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
                    __preparedStmtOfRemoveAllMaps.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateMapUpdated(final long id, final long updated, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMapUpdated.acquire();
                // updated fills SET and the id parameter fills WHERE mid, so the value passed must
                // be a row's mid, not a map id.
                _stmt.bindLong(1, updated);
                _stmt.bindLong(2, id);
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
                    __preparedStmtOfUpdateMapUpdated.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeNotActualTags(final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The four cleanup statements take no arguments and delete across all maps and
                // regions at once.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotActualTags.acquire();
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
                    __preparedStmtOfRemoveNotActualTags.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeNotActualGroups(final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired without binding; it is released in finally like the other shared
                // statements.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotActualGroups.acquire();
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
                    __preparedStmtOfRemoveNotActualGroups.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeNotActualFeatures(final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Same pattern; deleting features here can leave groups for removeNotActualGroups
                // and links for removeNotActualRefs.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotActualFeatures.acquire();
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
                    __preparedStmtOfRemoveNotActualFeatures.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object removeNotActualRefs(final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Same pattern; deleting links here can leave tags and features unreferenced.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotActualRefs.acquire();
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
                    __preparedStmtOfRemoveNotActualRefs.release(_stmt);
                }
            }
        }, $completion);
    }

    // Runs the MapDao base routine as one Room transaction: withTransaction commits when the block
    // returns and rolls back if it throws, and the inner per-method transactions nest in it.
    @Override
    public Object addNewAndremoveAllNotActualRegions(final List<RegionItem> regions, final String language, final Continuation<? super Unit> $completion) {
        // super reaches the MapDao body that this override replaces; calling the method without
        // super would recurse back into this override.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> MapDao_Impl.super.addNewAndremoveAllNotActualRegions(regions, language, __cont), $completion);
    }

    @Override
    public Object removeAllNotActualMaps(final List<MapListItem> maps, final int region, final String language, final Continuation<? super Unit> $completion) {
        // The transaction body is a MapQueryCallback built from this DAO and the arguments, not a
        // lambda.
        return RoomDatabaseKt.withTransaction(__db, new MapQueryCallback(this, maps, region, language, 0), $completion);
    }

    @Override
    public Object getTags(final int id, final String language, final List<MapFeature> features, final Continuation<? super List<MapTagItemDB>> $completion) {
        // This getTags overload is wrapped the same way, and its list arrives through the
        // continuation.
        return RoomDatabaseKt.withTransaction(__db, new MapQueryCallback(this, id, language, features), $completion);
    }

    @Override
    public Object getAllTags(final int idRegion, final String languageRegion, final Continuation<? super List<MapTagItemDB>> $completion) {
        // Runs the base routine in one transaction, so any queries it makes see one consistent
        // state of the tables.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> MapDao_Impl.super.getAllTags(idRegion, languageRegion, __cont), $completion);
    }

    @Override
    public Object getTagFeatures(final long tagId, final Continuation<? super List<Integer>> $completion) {
        // Same wrapping for reading the features of one tag.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> MapDao_Impl.super.getTagFeatures(tagId, __cont), $completion);
    }

    @Override
    public Object removeAbsentRegions(final List<Integer> actualIds, final Continuation<? super Unit> $completion) {
        // The IN list holds one placeholder per id, so the SQL is built and compiled fresh on
        // every call instead of coming from a shared statement.
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = androidx.constraintlayout.core.i_2.a("DELETE FROM region WHERE id NOT IN(");
                ContextDrawables.appendPlaceholders(_stringBuilder, actualIds.size());
                // The RowId clause spares the most recently inserted region row, whatever its id.
                // For ids [1, 2] over rows with ids 1 to 4 inserted in that order, only the row
                // with id 3 is deleted. Language is not checked, so rows of every language are
                // matched.
                _stringBuilder.append(") AND RowId NOT IN(SELECT RowId FROM region ORDER BY RowId DESC LIMIT 1)");
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                // Binding starts at 1 and follows list order. A null id becomes NULL, and NOT IN
                // against a list holding NULL is never true, so then no row is deleted. An empty
                // list makes NOT IN() true for every row, so all rows except the last one go.
                for (Integer _item : actualIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction opens; only the
                // delete runs inside it.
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
    public Object removeAbsentMaps(final List<Integer> actualMaps, final int region, final Continuation<? super Unit> $completion) {
        return i_2.B(__db, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Same construction as removeAbsentRegions, with an extra region condition.
                final StringBuilder _stringBuilder = androidx.constraintlayout.core.i_2.a("DELETE FROM map WHERE (id NOT IN(");
                final int _inputSize = actualMaps.size();
                ContextDrawables.appendPlaceholders(_stringBuilder, _inputSize);
                // The region test limits only the id filter. The spared row is the last one of the
                // whole map table, in any region.
                _stringBuilder.append(") AND region = ?) AND RowId NOT IN(SELECT RowId FROM map ORDER BY RowId DESC LIMIT 1)");
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (Integer _item : actualMaps) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // region takes the placeholder after the ids: for ids [7, 9] it is bound at index
                // 3, behind 7 at index 1 and 9 at index 2.
                _stmt.bindLong(1 + _inputSize, region);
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
    public Object getAllRegions(final String language, final Continuation<? super List<RegionItemDB>> $completion) {
        // Selects five named columns and reads them by positions 0 to 4, so the select list and
        // the constructor call must stay in step; rows come back sorted by name.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n\t\tSELECT id AS id, name AS name, batch AS batch,\n\t\tlanguage AS language, weight AS weight\n\t\tFROM region\n        WHERE language = ?\n        ORDER BY name", 1);
        if (language == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, language);
        }
        // A cancellation signal is made for this query and handed on with the callable.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<List<RegionItemDB>>() {
            @Override
            public List<RegionItemDB> call() {
                // The statement was bound before the callable, which only runs it. The cursor is
                // closed and the statement released in finally, so neither outlives one call.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<RegionItemDB> _result = new ArrayList<RegionItemDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // rid is not selected, so every row carries 0 there.
                        _result.add(new RegionItemDB(_cursor.getInt(0), _cursor.isNull(1) ? null : _cursor.getString(1), _cursor.getInt(2), _cursor.isNull(3) ? null : _cursor.getString(3), _cursor.getInt(4), 0L));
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
    public Object getAllMapsIds(final int region, final String language, final Continuation<? super List<Integer>> $completion) {
        // Every map id of one region and language. There is no DISTINCT, so an id stored in
        // several rows appears once per row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM map WHERE region = ? AND language = ?", 2);
        _statement.bindLong(1, region);
        if (language == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, language);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A NULL id comes back as a null element rather than 0.
                        _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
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
    public Object getAllMaps(final int region, final String language, final Continuation<? super List<MapItemDB>> $completion) {
        // SELECT * returns columns in table order, so their indexes are looked up by name once,
        // before the loop.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM map WHERE region = ? AND language = ?", 2);
        _statement.bindLong(1, region);
        if (language == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, language);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<List<MapItemDB>>() {
            @Override
            public List<MapItemDB> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = ContextDrawables.columnIndex(_cursor, "id");
                    final int _cursorIndexOfName = ContextDrawables.columnIndex(_cursor, "name");
                    final int _cursorIndexOfLanguage = ContextDrawables.columnIndex(_cursor, "language");
                    final int _cursorIndexOfUpdated = ContextDrawables.columnIndex(_cursor, "updated");
                    final int _cursorIndexOfRegion = ContextDrawables.columnIndex(_cursor, "region");
                    final int _cursorIndexOfWeight = ContextDrawables.columnIndex(_cursor, "weight");
                    final int _cursorIndexOfMid = ContextDrawables.columnIndex(_cursor, "mid");
                    final List<MapItemDB> _result = new ArrayList<MapItemDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Nullable name and language come back as null; the numeric columns are
                        // read directly.
                        _result.add(new MapItemDB(_cursor.getInt(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage), _cursor.getLong(_cursorIndexOfUpdated), _cursor.getInt(_cursorIndexOfRegion), _cursor.getInt(_cursorIndexOfWeight), _cursor.getLong(_cursorIndexOfMid)));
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
    public Object getGroups(final int id, final String language, final Continuation<? super List<MapGroupItemDB>> $completion) {
        // Walks from group to feature to link to tag to map and keeps the groups reachable from
        // the map with this id and language. DISTINCT folds the repeats: a group with 2 features,
        // each linked to 3 tags, gives 6 join rows but one result.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT DISTINCT g.* FROM map_group g\n        INNER JOIN map_feature f ON f.gid = g.gid\n        INNER JOIN map_tag_ref r ON r.fid = f.fid\n        INNER JOIN map_tag t ON t.tid = r.tid\n        INNER JOIN map m ON m.mid = t.mid\n        WHERE m.id = ? AND m.language = ?\n    ", 2);
        _statement.bindLong(1, id);
        if (language == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, language);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<List<MapGroupItemDB>>() {
            @Override
            public List<MapGroupItemDB> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = ContextDrawables.columnIndex(_cursor, "id");
                    final int _cursorIndexOfName = ContextDrawables.columnIndex(_cursor, "name");
                    final int _cursorIndexOfMid = ContextDrawables.columnIndex(_cursor, "mid");
                    final int _cursorIndexOfGid = ContextDrawables.columnIndex(_cursor, "gid");
                    final List<MapGroupItemDB> _result = new ArrayList<MapGroupItemDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new MapGroupItemDB(_cursor.getInt(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfMid), _cursor.getLong(_cursorIndexOfGid)));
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
    public Object getGroupId(final long gid, final Continuation<? super Integer> $completion) {
        // Looks up the id stored in the group row whose key is this gid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM map_group WHERE gid = ?", 1);
        _statement.bindLong(1, gid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // Only the first row counts. With no matching gid the result is 0, which looks
                    // the same as a stored id of 0.
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = 0;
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
    public Object getFeatures(final int mapId, final String language, final Continuation<? super List<MapFeatureItemDB>> $completion) {
        // Same join path as getGroups from the feature onward; each feature is returned once,
        // ordered by fid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT DISTINCT f.* FROM map_feature f\n        INNER JOIN map_tag_ref r ON r.fid = f.fid\n        INNER JOIN map_tag t ON t.tid = r.tid\n        INNER JOIN map m ON m.mid = t.mid\n        WHERE m.id = ? AND m.language = ?\n        ORDER BY f.fid", 2);
        _statement.bindLong(1, mapId);
        if (language == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, language);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<List<MapFeatureItemDB>>() {
            @Override
            public List<MapFeatureItemDB> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = ContextDrawables.columnIndex(_cursor, "id");
                    final int _cursorIndexOfName = ContextDrawables.columnIndex(_cursor, "name");
                    final int _cursorIndexOfFilter = ContextDrawables.columnIndex(_cursor, "filter");
                    final int _cursorIndexOfDisplay = ContextDrawables.columnIndex(_cursor, "display");
                    final int _cursorIndexOfGroupId = ContextDrawables.columnIndex(_cursor, "groupId");
                    final int _cursorIndexOfGid = ContextDrawables.columnIndex(_cursor, "gid");
                    final int _cursorIndexOfFid = ContextDrawables.columnIndex(_cursor, "fid");
                    final List<MapFeatureItemDB> _result = new ArrayList<MapFeatureItemDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // filter and display come back as true for any non-zero stored value.
                        _result.add(new MapFeatureItemDB(_cursor.getInt(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfFilter) != 0, _cursor.getInt(_cursorIndexOfDisplay) != 0, _cursor.getInt(_cursorIndexOfGroupId), _cursor.getLong(_cursorIndexOfGid), _cursor.getLong(_cursorIndexOfFid)));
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
    public Object getFeaturesFid(final long id, final int regionID, final Continuation<? super List<Long>> $completion) {
        // Builds and binds the statement here, then leaves running, reading and releasing it to
        // queryLongs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT fid FROM map_feature WHERE id = ? AND gid IN (SELECT gid FROM map_group WHERE mid = ?)", 2);
        _statement.bindLong(1, regionID);
        _statement.bindLong(2, id);
        return queryLongs(_statement, $completion);
    }

    @Override
    public Object getGroupGid(final long id, final int regionID, final Continuation<? super List<Long>> $completion) {
        // Fetches the gids of groups under a map row's mid with a given group id; mid is bound
        // first and id second, matching the WHERE order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT gid FROM map_group WHERE mid = ? AND id = ?", 2);
        _statement.bindLong(1, id);
        _statement.bindLong(2, regionID);
        return queryLongs(_statement, $completion);
    }

    // Shared reader for single-column long queries: it reads column 0 of each row, keeps NULL as a
    // null element, and releases the statement after closing the cursor, so callers must not reuse
    // it.
    private Object queryLongs(final RoomSQLiteQuery _statement, final Continuation<? super List<Long>> $completion) {
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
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
    public Object getTags(final SupportSQLiteQuery query, final Continuation<? super List<MapTagItemDB>> $completion) {
        // Both tag lookups take a query built by the caller and decode it in the same way.
        return queryTags(query, $completion);
    }

    @Override
    public Object getAllTags(final SupportSQLiteQuery query, final Continuation<? super List<MapTagItemDB>> $completion) {
        return queryTags(query, $completion);
    }

    private Object queryTags(final SupportSQLiteQuery query, final Continuation<? super List<MapTagItemDB>> $completion) {
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<List<MapTagItemDB>>() {
            @Override
            public List<MapTagItemDB> call() {
                // The query comes from outside, so only the cursor is closed here and the query
                // object is not released.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final List<MapTagItemDB> _result = new ArrayList<MapTagItemDB>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each row goes through the lenient converter, because a caller's query
                        // may select any subset of the tag columns.
                        _result.add(__entityCursorConverter_ruCyvezoTransportCacheMapMapTagItemDB(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }, $completion);
    }

    @Override
    public Object getTagFeaturesInternal(final SupportSQLiteQuery query, final Continuation<? super List<Integer>> $completion) {
        // Runs a caller-built query and reads the first column of each row as an Integer, giving
        // null for NULL; as in queryTags, only the cursor is closed.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return i_2.A(__db, _cancellationSignal, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }, $completion);
    }

    // Room asks for this list of type converters; these map entities need none.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the base implementation from inside the transaction started by removeAllNotActualMaps.
    public static Object runRemoveAllNotActualMaps(MapDao_Impl dao, int region, String language, List maps, Continuation continuation) {
        return dao.superRemoveAllNotActualMaps(maps, region, language, continuation);
    }

    // Runs the base implementation from inside the transaction started by getTags.
    public static Object runGetTags(MapDao_Impl dao, int id, String language, List features, Continuation continuation) {
        return dao.superGetTags(id, language, features, continuation);
    }

    // A static method cannot use super, so these private instance bridges make the base-class call
    // on its behalf.
    private Object superRemoveAllNotActualMaps(List maps, int region, String language, Continuation continuation) {
        return super.removeAllNotActualMaps(maps, region, language, continuation);
    }

    // The same bridge for the getTags base routine.
    private Object superGetTags(int id, String language, List features, Continuation continuation) {
        return super.getTags(id, language, features, continuation);
    }

    // Looks each tag column up by name and treats -1 as absent. A missing text column gives null,
    // lat and lng give 0.0, status gives false, and mid and tid give 0. A query selecting only tid
    // and name therefore yields a tag with those two values and every other field at its default.
    private MapTagItemDB __entityCursorConverter_ruCyvezoTransportCacheMapMapTagItemDB(Cursor cursor) {
        final int _cursorIndexOfName = ContextDrawables.getColumnIndex(cursor, "name");
        final int _cursorIndexOfAddress = ContextDrawables.getColumnIndex(cursor, "address");
        final int _cursorIndexOfDescription = ContextDrawables.getColumnIndex(cursor, "description");
        final int _cursorIndexOfLat = ContextDrawables.getColumnIndex(cursor, "lat");
        final int _cursorIndexOfLng = ContextDrawables.getColumnIndex(cursor, "lng");
        final int _cursorIndexOfStatus = ContextDrawables.getColumnIndex(cursor, "status");
        final int _cursorIndexOfMid = ContextDrawables.getColumnIndex(cursor, "mid");
        final int _cursorIndexOfTid = ContextDrawables.getColumnIndex(cursor, "tid");
        final String _tmpName = _cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
        final String _tmpAddress = _cursorIndexOfAddress == -1 || cursor.isNull(_cursorIndexOfAddress) ? null : cursor.getString(_cursorIndexOfAddress);
        final String _tmpDescription = _cursorIndexOfDescription == -1 || cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription);
        final double _tmpLat = _cursorIndexOfLat == -1 ? 0.0 : cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng = _cursorIndexOfLng == -1 ? 0.0 : cursor.getDouble(_cursorIndexOfLng);
        // status is true only when the column exists and holds a non-zero value.
        final boolean _tmpStatus = _cursorIndexOfStatus != -1 && cursor.getInt(_cursorIndexOfStatus) != 0;
        final long _tmpMid = _cursorIndexOfMid == -1 ? 0L : cursor.getLong(_cursorIndexOfMid);
        final long _tmpTid = _cursorIndexOfTid == -1 ? 0L : cursor.getLong(_cursorIndexOfTid);
        return new MapTagItemDB(_tmpName, _tmpAddress, _tmpDescription, _tmpLat, _tmpLng, _tmpStatus, _tmpMid, _tmpTid);
    }
}
