/*
 * Caches FAQ entries in the Room table faqs, scoped by a language pattern, map and region. Entries
 * are retired by setting weight to 0 instead of being deleted, and getFaq skips weight-0 rows.
 * removeAllNotActualFaqs syncs with a server list: it retires scoped rows missing from it, then
 * listed rows older than the server copy.
 */
package ru.cyvezo.transport.cache.faq

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.settings.DateFormats
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import ru.cyvezo.transport.api.models.faq.FaqListItem

@Dao
abstract class FaqDao {

    /**
     * Language is matched with LIKE, so % and _ act as wildcards; rows come in ascending weight,
     * weight-0 rows included.
     */
    @Query("select * from faqs where language like :language and map = :map and region = :region order by weight")
    abstract suspend fun getAllFaqs(
        language: String,
        map: Int,
        region: Int
    ): List<FaqItemDB>

    @Query("select id from faqs where language like :language and map = :map and region = :region")
    abstract suspend fun getAllFaqIds(
        language: String,
        map: Int,
        region: Int
    ): List<Int>

    @Query("select * from faqs where weight <> 0 and id = :id and language like :language and map = :map and region = :region")
    abstract suspend fun getFaq(
        id: Int,
        language: String,
        map: Int,
        region: Int
    ): List<FaqItemDB>

    /**
     * fid defaults to 0, which Room treats as unset and generates, so REPLACE only overwrites when
     * a nonzero fid already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFaq(list: FaqItemDB)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFaqs(list: List<FaqItemDB>)

    /**
     * A row is retired only if the passed time is later than its stored one, e.g. 2000 against
     * 1500; the -1 fallback retires no row with a nonnegative time.
     */
    @Query("update faqs set weight = 0 where id = :id and language like :language and :updated > updated")
    abstract suspend fun removeNotActualFaq(id: Int, language: String, updated: Long)

    @Query("update faqs set weight = 0 where id not in (:updatedFaqs) and language like :language and map = :map and region = :region")
    abstract suspend fun removeAbsentFaqs(
        language: String,
        map: Int,
        region: Int,
        updatedFaqs: List<Int>
    )

    @Query("update faqs set weight = :weight where id = :id")
    abstract suspend fun updateFaqWeight(id: Int, weight: Int)

    @Query("update faqs set weight = 0 where language like :language and map = :map and region = :region")
    abstract suspend fun removeAllFaqs(
        language: String,
        map: Int,
        region: Int
    )

    open suspend fun removeAllNotActualFaqs(
        updatedFaqs: List<FaqListItem>,
        map: Int,
        region: Int,
        language: String
    ) {

        val ids = updatedFaqs.map { it.id }

        // An empty list makes NOT IN match every row, retiring the whole scope.
        removeAbsentFaqs(language, map, region, ids)
        updatedFaqs.forEach {
            val format: DateFormat = SimpleDateFormat(DateFormats.getServerFullFormat())
            // -1 when the server date can't be parsed
            val updated = try {
                format.parse(it.updated).time
            } catch (e: ParseException) {
                -1L
            }
            removeNotActualFaq(it.id, language, updated)
        }
    }
}
