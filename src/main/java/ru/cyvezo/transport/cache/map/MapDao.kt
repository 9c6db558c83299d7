/*
 * Keeps a Room cache of regions, maps, map tags, tag groups, features and the tag–feature refs
 * that link them, and syncs it with lists from the server. The two sync methods first drop rows
 * missing from the incoming list, then update or trim the rest, then run a fixed chain of deletes
 * that removes tags, features, groups and refs left without links. Reads for a map or region
 * follow joins from map to tag to ref to feature to group. Tag searches with feature filters build
 * their SQL at run time and pass it through raw queries.
 */
package ru.cyvezo.transport.cache.map

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import app.settings.DateFormats
import java.text.ParseException
import java.text.SimpleDateFormat
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.api.models.map.MapFeature
import ru.cyvezo.transport.api.models.map.MapListItem

@Dao
abstract class MapDao {

    // -------------------------------------------------------------------------
    // Region
    // -------------------------------------------------------------------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRegion(region: RegionItemDB)

    /**
     * REPLACE deletes a conflicting row and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRegions(regions: List<RegionItemDB>)

    /**
     * There is no language filter, so every language row with this id gets the weight.
     */
    @SuppressWarnings
    @Query("UPDATE region SET weight = :weight WHERE id = :id")
    abstract suspend fun updateRegionWeight(id: Int, weight: Int)

    /**
     * The explicit aliases keep the column names the same as the names RegionItemDB is mapped
     * from.
     */
    @Query("""
		SELECT id AS id, name AS name, batch AS batch,
		language AS language, weight AS weight
		FROM region
        WHERE language = :language
        ORDER BY name""")
    abstract suspend fun getAllRegions(language: String): List<RegionItemDB>

    /**
     * Besides the rows whose id is in the list, the row with the highest RowId in the whole table
     * is always kept, whatever its language. With an empty list, SQLite's NOT IN () matches every
     * row, so all rows but that one are deleted.
     */
    @SuppressWarnings
    @Query("DELETE FROM region WHERE id NOT IN(:actualIds) AND RowId NOT IN(SELECT RowId FROM region ORDER BY RowId DESC LIMIT 1)")
    abstract suspend fun removeAbsentRegions(actualIds: List<Int>)

    /**
     * Each call adds 1 to the stored weight, so a region's weight counts how many syncs have
     * updated it.
     */
    @SuppressWarnings
    @Query("UPDATE region SET name = :name, batch = :group, weight=weight+1 WHERE id = :id AND language = :language")
    abstract suspend fun updateRegionNameAndGroup(id: Int, name: String, group: Int, language: String)

    @SuppressWarnings
    @Query("DELETE FROM region WHERE language = :language")
    abstract suspend fun removeAllRegions(language: String)

    @Transaction
    open suspend fun addNewAndremoveAllNotActualRegions(regions: List<RegionItem>, language: String) {
        // Runs for all languages, not only the given one.
        removeAbsentRegions(regions.map { it.id })

        try {
            // Collects the first row seen for each id.
            val duplicates = mutableListOf<RegionItemDB>()
            val regionsDb = getAllRegions(language)
            val ids = HashSet<Int>()
            regionsDb.forEach {
                // HashSet.add returns false for an id already seen, so later rows with that id are
                // skipped.
                if (ids.add(it.id)) {
                    duplicates.add(it)
                }
            }
            // A size mismatch means some id occurs twice in this language. For example, ids [3, 5,
            // 3] keep 2 of 3 rows, so every region of the language is wiped and then reinserted
            // below.
            if (duplicates.size != regionsDb.size)
                removeAllRegions(language)
        } catch (e: Exception) {
        }

        // Read again after the possible wipe; if the read fails, every incoming region is treated
        // as new and inserted.
        val ids = try {
            getAllRegions(language).map { it.id }
        } catch (e: Exception) {
            emptyList<Int>()
        }


        regions.forEach {
            // A region already stored keeps its weight, which is then raised by one, while a new
            // region starts at 9999.
            if (ids.contains(it.id)) {
                updateRegionNameAndGroup(it.id, it.name, it.group, language)
            } else {
                insertRegion(RegionItemDB(it.id, it.name, it.group, language, 9999))
            }
        }

        // CLEAN DBS
        removeNotUpdatedMaps(0, language, 0)
        // The order matters because each delete checks the rows left by the ones before it: tags
        // without refs, features absent from fref, groups without features, then refs whose
        // feature or tag is gone.
        removeNotActualTags()
        // Before this call, refs may still point at tags the previous line deleted, so a feature
        // keeps its refs until the last step.
        removeNotActualFeatures()
        removeNotActualGroups()
        removeNotActualRefs()
    }


    // -------------------------------------------------------------------------
    // Map
    // -------------------------------------------------------------------------

    /**
     * Добавление карты.
     * @param map Карта
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertMap(map: MapItemDB): Long

    /**
     * Returns the row ids of the inserted rows, in the same order as the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertMaps(map: List<MapItemDB>): List<Long>

    /**
     * Like updateRegionWeight, this changes the rows of this id in every language.
     */
    @SuppressWarnings
    @Query("UPDATE map SET weight = :weight WHERE id = :id")
    abstract suspend fun updateMapWeight(id: Int, weight: Int)

    /**
     * Returns one entry per stored row, so an id kept under several mid values repeats.
     */
    @Query("SELECT id FROM map WHERE region = :region AND language = :language")
    abstract suspend fun getAllMapsIds(region: Int, language: String): List<Int>

    /**
     * AND binds tighter than OR. A row goes when updated > weight, or when weight equals count and
     * updated < weight. In both cases only rows of the given id and language that are not its
     * highest mid in that language can be deleted.
     */
    @SuppressWarnings
    @Query("DELETE FROM map WHERE id = :id AND language = :language AND mid NOT IN(SELECT MAX(mid) FROM MAP GROUP BY id, language) AND (updated > weight OR weight = :count AND updated < weight)")
    abstract suspend fun removeNotUpdatedMaps(id: Int, language: String, count: Long)

    /**
     * Удаление оставшихся не актуальных карт
     */
    @SuppressWarnings
    @Query("DELETE FROM map WHERE (id NOT IN(:actualMaps) AND region = :region) AND RowId NOT IN(SELECT RowId FROM map ORDER BY RowId DESC LIMIT 1)")
    abstract suspend fun removeAbsentMaps(actualMaps: List<Int>, region: Int)

    /**
     * Maps are matched by id within the region, for all languages at once; only the timestamp trim
     * below is limited to the given language.
     */
    @Transaction
    open suspend fun removeAllNotActualMaps(maps: List<MapListItem>, region: Int, language: String) {
        // Removing old maps
        removeAbsentMaps(maps.map { it.id }, region)

        // Clear updated
        maps.forEach {
            // A new formatter is built for each map; an unparseable date gives -1.
            @Suppress("SimpleDateFormat")
            val milliseconds = try { SimpleDateFormat(DateFormats.getServerFullFormat()).parse(it.updated).time } catch (e: ParseException) { -1L }
            // The parsed time is the count argument. Only older rows of this id go: a row whose
            // mid is the highest for its id and language is never deleted here.
            removeNotUpdatedMaps(it.id, language, milliseconds)
        }

        // CLEAN DBS
        removeNotActualTags()
        // None of these cleanup deletes reads the map table; each keys only on map_tag,
        // map_tag_ref, map_feature or map_group.
        removeNotActualFeatures()
        removeNotActualGroups()
        removeNotActualRefs()
    }

    /**
     * Returns every row of the region and language, including several mid rows that share one id.
     */
    @Query("""
		SELECT * FROM map
        WHERE region = :region AND language = :language""")
    abstract suspend fun getAllMaps(region: Int, language: String): List<MapItemDB>

    /**
     * Удаление старых карт
     */
    @SuppressWarnings
    @Query("DELETE FROM map WHERE language = :language AND region = :region")
    abstract suspend fun removeAllMaps(language: String, region: Int)

    /**
     * Обновление метки времени
     */
    @SuppressWarnings
    @Query("UPDATE map SET updated = :updated WHERE mid = :id")
    abstract suspend fun updateMapUpdated(id: Long, updated: Long)


    // -------------------------------------------------------------------------
    // Tag
    // -------------------------------------------------------------------------

    /**
     * Добавление меток.
     * @param tags Метки
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTags(tags: List<MapTagItemDB>): List<Long>

    /**
     * Returns the row id of the inserted tag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTag(tag: MapTagItemDB): Long

    /**
     * Удаление меток, которые не связаны ни с одной картой или картой, которая уже не актуальна
     */
    @SuppressWarnings
    @Query("DELETE FROM map_tag WHERE tid NOT IN(SELECT tid FROM map_tag_ref)")
    abstract suspend fun removeNotActualTags()


    // -------------------------------------------------------------------------
    // Tag ref
    // -------------------------------------------------------------------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTagRef(ref: MapTagRefItemDB)


    // -------------------------------------------------------------------------
    // Tag group
    // -------------------------------------------------------------------------

    /**
     * Добавление групп.
     * @param groups Группы
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGroups(groups: List<MapGroupItemDB>): List<Long>

    /**
     * Returns the row id of the inserted group.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGroup(group: MapGroupItemDB): Long

    /**
     * Получение связанных с картой групп
     * @param id ID карты
     * @param language Язык
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("""
        SELECT DISTINCT g.* FROM map_group g
        INNER JOIN map_feature f ON f.gid = g.gid
        INNER JOIN map_tag_ref r ON r.fid = f.fid
        INNER JOIN map_tag t ON t.tid = r.tid
        INNER JOIN map m ON m.mid = t.mid
        WHERE m.id = :id AND m.language = :language
    """)
    /**
     * DISTINCT is needed because a group reached through several features or tags would otherwise
     * repeat once per path.
     */
    abstract suspend fun getGroups(id: Int, language: String): List<MapGroupItemDB>

    /**
     * Удаление групп, которые не связаны ни с одной картой или картой, которая уже не актуальна
     */
    @SuppressWarnings
    @Query("DELETE FROM map_group WHERE gid NOT IN(SELECT gid FROM map_feature)")
    abstract suspend fun removeNotActualGroups()

    /**
     * Reads the id column of the group with this gid.
     */
    @SuppressWarnings
    @Query("SELECT id FROM map_group WHERE gid = :gid")
    abstract suspend fun getGroupId(gid: Long): Int


    // -------------------------------------------------------------------------
    // Feature
    // -------------------------------------------------------------------------

    /**
     * Добавление характеристик.
     * @param features Характеристики
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFeatures(features: List<MapFeatureItemDB>): List<Long>

    /**
     * Returns the row id of the inserted feature.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFeature(feature: MapFeatureItemDB): Long

    /**
     * Получение всех характеристик
     * @param mapId ID карты
     * @param language Язык
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT DISTINCT f.* FROM map_feature f INNER JOIN map_tag_ref r ON r.fid = f.fid INNER JOIN map_tag t ON t.tid = r.tid INNER JOIN map m ON m.mid = t.mid WHERE m.id = :mapId AND m.language = :language ORDER BY f.fid")
    abstract suspend fun getFeatures(mapId: Int, language: String): List<MapFeatureItemDB>

    /**
     * Удаление характеристик, которые не связаны ни с одной картой или картой, которая уже не актуальна
     */
    @SuppressWarnings
    @Query("DELETE FROM map_feature WHERE fid NOT IN(SELECT fid FROM map_tag_ref)")
    abstract suspend fun removeNotActualFeatures()

    /**
     * Compares map_feature.id with regionID and picks only the groups whose mid equals id.
     */
    @SuppressWarnings
    @Query("SELECT fid FROM map_feature WHERE id = :regionID AND gid IN (SELECT gid FROM map_group WHERE mid = :id)")
    abstract suspend fun getFeaturesFid(id: Long, regionID: Int): List<Long>

    /**
     * Returns the gid of every group whose mid and id both match.
     */
    @SuppressWarnings
    @Query("SELECT gid FROM map_group WHERE mid = :id AND id = :regionID")
    abstract suspend fun getGroupGid(id: Long, regionID: Int): List<Long>

    // -------------------------------------------------------------------------
    // Feature Tag Ref
    // -------------------------------------------------------------------------

    /**
     * Добавление ссылок метка-характеристика.
     * @param refs Ссылки на характеристики
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTagRefs(refs: List<MapTagRefItemDB>)

    /**
     * Удаление ссылок на характеристики, которые больше не сущестуют
     */
    @SuppressWarnings
    @Query("DELETE FROM map_tag_ref WHERE fid NOT IN(SELECT fid FROM map_feature) OR tid NOT IN(SELECT tid FROM map_tag)")
    abstract suspend fun removeNotActualRefs()


    /**
     * Room maps the result columns to MapTagItemDB by name, so each query lists the tag columns
     * explicitly.
     */
    @RawQuery
    abstract suspend fun getTags(query: androidx.sqlite.db.SupportSQLiteQuery): List<MapTagItemDB>

    /**
     * With features, a tag must match at least one feature of every group: groups combine with
     * AND, and features in one group combine with OR.
     */
    @Transaction
    open suspend fun getTags(id: Int, language: String, features: List<MapFeature>? = null): List<MapTagItemDB> {
        // Null and empty lists both fall back to all tags of the map in that language.
        return if(features.isNullOrEmpty())
            // The map id is an Int and is written into the SQL as text; the language is bound
            // through the ? placeholder.
            getTags(androidx.sqlite.db.SimpleSQLiteQuery("SELECT DISTINCT t.name, t.address, t.description, t.lat, t.lng, t.status, t.mid, t.tid FROM map_tag t INNER JOIN map m ON m.mid = t.mid WHERE m.id = $id AND m.language = ? ORDER BY t.tid ASC", arrayOf<Any>(language)))
        else {
            // Feature ids keyed by group. For example, features 1 and 2 in group 4 and feature 7
            // in group 9 give {4: [1, 2], 9: [7]}.
            val groups = hashMapOf<Int, MutableList<Int>>()
            features.forEach {
                if (groups.containsKey(it.group))
                    groups[it.group]!!.add(it.id)
                else
                    groups[it.group] = mutableListOf(it.id)
            }
            // The outer map_tag table is aliased t. Each subquery's own alias t is local to that
            // subquery.
            var query = "SELECT DISTINCT t.name, t.address, t.description, t.lat, t.lng, t.status, t.mid, t.tid FROM map_tag t"
            // Language is bound as a parameter, once per joined group
            val args = mutableListOf<Any>()
            // Numbers the subquery aliases t0, t1 and so on, so each join has a distinct name.
            var i = 0
            groups.entries.forEach {
                // Each group adds one inner join, keeping only tags linked to a feature from that
                // group. For [1, 2], joinToString gives '1','2', so the clause becomes f.id IN
                // ('1','2').
                query += " INNER JOIN (SELECT * FROM map_tag t INNER JOIN map_tag_ref ref ON ref.tid = t.tid INNER JOIN map_feature f ON f.fid = ref.fid INNER JOIN map m ON m.mid = t.mid WHERE m.id = $id AND m.language = ? AND f.id IN (${it.value.joinToString("','", "'", "'")})) t$i ON t$i.tid = t.tid"
                // One language argument is added per join, in the same order as the ? placeholders
                // appear in the query.
                args.add(language)
                ++i
            }
            query += " ORDER BY t.tid ASC"
            // The subqueries can return a tag once per matching feature. DISTINCT in the outer
            // select removes the repeats.
            getTags(androidx.sqlite.db.SimpleSQLiteQuery(query, args.toTypedArray()))
        }
    }

    @SuppressWarnings
    @RawQuery
    abstract suspend fun getAllTags(query: androidx.sqlite.db.SupportSQLiteQuery): List<MapTagItemDB>


    /**
     * Returns a single integer column, which Room reads into List<Int>.
     */
    @SuppressWarnings
    @RawQuery
    abstract suspend fun getTagFeaturesInternal(query: androidx.sqlite.db.SupportSQLiteQuery): List<Int>

    /**
     * Returns tags from every map in the region that matches the language; the region is written
     * into the SQL as text and the language is bound.
     */
    @Transaction
    @RewriteQueriesToDropUnusedColumns
    @SuppressWarnings
    open suspend fun getAllTags(idRegion: Int, languageRegion: String) = getAllTags(androidx.sqlite.db.SimpleSQLiteQuery("""SELECT DISTINCT t.name, t.address, t.description, t.lat, t.lng, t.status, t.mid, t.tid FROM map_tag t INNER JOIN map m ON m.mid = t.mid WHERE m.region = $idRegion AND m.language = ? ORDER BY t.tid ASC""", arrayOf<Any>(languageRegion)))

    /**
     * Lists the id column of every feature linked to the tag through map_tag_ref, ordered by fid.
     * The query has no placeholders, so an empty argument array is passed.
     */
    @Transaction
    @RewriteQueriesToDropUnusedColumns
    @SuppressWarnings
    open suspend fun getTagFeatures(tagId: Long) = getTagFeaturesInternal(androidx.sqlite.db.SimpleSQLiteQuery("""SELECT f.id FROM map_feature f INNER JOIN map_tag_ref r ON r.fid = f.fid WHERE r.tid = $tagId ORDER BY f.fid ASC""", arrayOf<Int>()))
}
