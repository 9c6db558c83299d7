/*
 * Room data access for cached banners, with most queries scoped by language, map and region.
 * removeAllNotActualBanners reconciles the cache with a server list: first it drops rows whose id
 * the server no longer sends, then it drops older stored copies of each listed banner by comparing
 * their updated time with the server's date.
 */
package ru.cyvezo.transport.cache.banner

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.settings.DateFormats
import ru.cyvezo.transport.api.models.banner.BannerListItem
import java.text.ParseException
import java.text.SimpleDateFormat

@Dao
abstract class BannerDao {

    @Query("SELECT * FROM banner WHERE lang=:language AND map=:map AND reg=:region")
    abstract suspend fun getAllBanners(language: String, map: Int, region: Int): List<BannerItemDB?>

    @Query("SELECT id FROM banner WHERE lang=:language AND map=:map AND reg=:region")
    abstract suspend fun getAllBannerIds(language: String, map: Int, region: Int): List<Int>

    /**
     * REPLACE overwrites a row whose key already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBanners(banners: List<BannerItemDB?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBanner(banner: BannerItemDB?)

    /**
     * Matches on id only, so every stored row with that id gets the new weight, whatever its
     * language, map or region.
     */
    @Query("UPDATE banner SET wg=:weight WHERE id=:id")
    abstract suspend fun updateBannerWeight(id: Int, weight: Int)

    @Query("DELETE FROM banner WHERE lang=:language AND map=:map AND reg=:region")
    abstract suspend fun removeAllBanners(language: String, map: Int, region: Int)

    @Query("DELETE FROM banner WHERE lang = :language AND map = :map AND reg = :region AND id NOT IN (:actual)")
    abstract suspend fun removeAbsentBanners(language: String, map: Int, region: Int, actual: List<Int>?)

    /**
     * Scoped by id and language only, so older rows of that banner go in any map or region; a row
     * whose updated equals the given time stays.
     */
    @Query("DELETE FROM banner WHERE id=:id AND lang=:language AND updated<:updated")
    abstract suspend fun removeNotActualBanner(id: Int, language: String, updated: Long)

    open suspend fun removeAllNotActualBanners(list: List<BannerListItem>, map: Int, region: Int, language: String) {
        // Collects the ids the server still sends; these are the rows the first delete keeps.
        val actual: MutableList<Int> = ArrayList(list.size)
        for (item in list) {
            actual.add(item.id)
        }
        removeAbsentBanners(language, map, region, actual)
        // Example: a date parsing to 1000 ms deletes stored copies with updated 999 and keeps
        // those with 1000.
        for (item in list) {
            val format = SimpleDateFormat(DateFormats.getServerFullFormat())
            // -1 when the server date cannot be parsed
            var updated = -1L
            try {
                // With the fallback of -1, the delete below only matches rows stored with updated
                // below -1.
                updated = format.parse(item.updated).time
            } catch (e: ParseException) {
            }
            removeNotActualBanner(
                item.id,
                language,
                updated
            )
        }
    }
}
