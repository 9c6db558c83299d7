/*
 * Room DAO for the cached news table, where every row is scoped by a token and userId and most
 * reads and deletes are also scoped by a category. Abstract members are SQL that Room implements,
 * while the open @Transaction methods combine them so that a read-then-write sequence runs as one
 * database transaction. Server lists (NewsListItem, NewsPinnedListItem) arrive with dates as
 * strings; these are parsed with DateFormats.getServerFullFormat() into epoch milliseconds and
 * compared with the stored created and updated columns. The sync helpers delete stale or absent
 * rows, trim the cache to a kept count, and bring the isPinned flags in line with the server.
 */
package ru.cyvezo.transport.cache.news

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.settings.DateFormats
import java.text.ParseException
import java.text.SimpleDateFormat
import ru.cyvezo.transport.api.models.news.NewsListItem
import ru.cyvezo.transport.api.models.news.NewsPinnedListItem

@Dao
abstract class NewsDao {

    /**
     * REPLACE means an incoming row that clashes on a key or unique constraint deletes the stored
     * row and inserts the new one, so its stored isRead and isPinned values are overwritten too.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNews(news: NewsItemDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertNews(news: List<NewsItemDB>)

    /**
     * Matches on id alone, so every row with that id changes, whatever its token, user or
     * category.
     */
    @Query("""
        update news set isRead = :read
        where id = :id
    """)
    abstract suspend fun setReadForNews(id: Int, read: Boolean)

    @Query("""
        update news set isPinned = :pinned
        where id = :id and token = :token and userId = :userId and category = :categoryId
    """)
    abstract suspend fun setPinnedForNews(id: Int, pinned: Boolean, token: String, userId: Int, categoryId: Int)

    @Transaction
    open suspend fun clearAllPinnedFlag(token: String, userId: Int, categoryId: Int) {
        val pinned = getPinnedNewsIds(token, userId, categoryId)

        if (pinned.isEmpty()) return

        pinned.forEach {
            setPinnedForNews(it, false, token, userId, categoryId)
        }
    }

    /**
     * Pinned rows come first, newest first within each group, so offset paging runs across pinned
     * and unpinned rows together.
     */
    @Query("""
        select userId, id, title, body, created, updated, client_content_principal as client, category_title as category, isRead, isPinned 
        from news
        where token = :token and userId = :userId
        order by isPinned DESC, created DESC
        limit :limit offset :offset
    """)
    abstract suspend fun getAllNews(userId: Int, token: String, limit: Int, offset: Int): List<NewsItemDB>

    @Query("""
        select userId, id, title, body, created, updated, client_content_principal as client, category_title as category, isRead, isPinned 
        from news
        where token = :token and userId = :userId and category = :categoryId
        order by isPinned DESC, created DESC
        limit :limit offset :offset
    """)
    /**
     * The parameter order differs from the overload above, with limit before token, so positional
     * Int arguments must follow this order.
     */
    abstract suspend fun getAllNews(userId: Int, limit: Int, token: String, offset: Int, categoryId: Int): List<NewsItemDB>

    @Query("""
        select userId, id, title, body, created, updated, client_content_principal as client, category_title as category, isRead, isPinned 
        from news
        where token = :token and userId = :userId and isPinned = 0
        order by created DESC
        limit :limit offset :offset
    """)
    /**
     * This reads only unpinned rows, newest first, so callers can page them apart from the pinned
     * ones.
     */
    abstract suspend fun getNotPinnedNews(userId: Int, token: String, limit: Int, offset: Int): List<NewsItemDB>

    @Query("""
        select userId, id, title, body, created, updated, client_content_principal as client, category_title as category, isRead, isPinned 
        from news
        where token = :token and userId = :userId and category = :categoryId and isPinned = 0
        order by created DESC
        limit :limit offset :offset
    """)
    abstract suspend fun getNotPinnedNews(userId: Int, limit: Int, token: String, offset: Int, categoryId: Int): List<NewsItemDB>

    @Query("""
        select userId, id, title, body, created, updated, client_content_principal as client, category_title as category, isRead, isPinned 
        from news
        where token = :token and userId = :userId and category = :categoryId and isPinned = 1
        order by created DESC
    """)
    abstract suspend fun getPinnedNews(token: String, userId: Int, categoryId: Int): List<NewsItemDB>

    @Query("""
        select userId, id, title, created, updated, token, category, isRead, isPinned 
        from news
        where token = :token and userId = :userId and category = :categoryId and isPinned = 1
        order by created DESC
    """)
    abstract suspend fun getPinnedNewsTitles(token: String, userId: Int, categoryId: Int): List<NewsListItemDB>

    @Query("""
        select userId, id, title, created, updated, token, category, isRead, isPinned 
        from news
        where token = :token and userId = :userId
        order by created DESC
        limit :limit offset :offset
    """)
    abstract suspend fun getNewsTitles(userId: Int, token: String, limit: Int, offset: Int): List<NewsListItemDB>

    @Query("""
        select userId, id, title, created, updated, token, category, isRead, isPinned 
        from news
        where token = :token and userId = :userId and category = :categoryId
        order by created DESC
        limit :limit offset :offset
    """)
    abstract suspend fun getNewsTitles(userId: Int, limit: Int, token: String, offset: Int, categoryId: Int): List<NewsListItemDB>

    /**
     * Without an order by clause, SQLite does not guarantee which rows a given limit and offset
     * returns.
     */
    @Query("""
        select userId, id, title, body, created, updated, client_content_principal as client, category_title as category, isRead, isPinned
        from news
        where token = :token and userId = :userId
        limit :limit offset :offset
    """)
    abstract suspend fun getNews(userId: Int, token: String, limit: Int, offset: Int): List<NewsItemDB>

    /**
     * This returns the created value of the row just past the newest keepCount rows. The list is
     * empty when the scope holds keepCount rows or fewer.
     */
    @Query("""
        select created from news
        where token = :token and userId = :userId and category = :categoryId
        order by created DESC
        limit 1 offset :keepCount
    """)
    abstract suspend fun getNewsCreated(keepCount: Int, token: String, userId: Int, categoryId: Int): List<Long>

    @Query("""
        delete from news
        where id = :id
        and token = :token and userId = :userId and category = :categoryId
    """)
    abstract suspend fun removeNews(id: Int, token: String, userId: Int, categoryId: Int)

    /**
     * A row is deleted only when it is older than the cutoff and also falls outside the newest
     * keepCount rows. Rows whose created equals the cutoff are kept.
     */
    @Query("""
        delete from news
        where created < :date
        and token = :token and userId = :userId and category = :categoryId
        and id NOT IN (
        	select id from news
        	where token = :token and userId = :userId and category = :categoryId
        	order by created DESC
        	limit :keepCount
        )
    """)
    abstract suspend fun removeNewsOlderWhen(keepCount: Int, token: String, userId: Int, categoryId: Int, date: Long)

    /**
     * This deletes rows in the scope whose created falls outside [dateFrom, dateTo] and whose id
     * is not in ids. Callers must not pass an empty ids list, since the generated IN () would then
     * have no values.
     */
    @Query("""
        delete from news
        where token = :token and userId = :userId and category = :categoryId
        and created NOT BETWEEN :dateFrom and :dateTo
        and id NOT IN (:ids)
    """)
    abstract suspend fun removeAbsentNews(token: String, userId: Int, categoryId: Int, ids: List<Int>, dateFrom: Long, dateTo: Long)

    @Query("""
        select id from news
        where token = :token and userId = :userId and category = :categoryId
        order by created DESC
    """)
    abstract suspend fun getAllNewsIds(token: String, userId: Int, categoryId: Int): List<Int>

    /**
     * This is scoped by token only, not by user or category. A row is deleted only when its stored
     * updated is strictly older than the given time.
     */
    @Query("""
        delete from news
        where id = :id and token = :token
        and updated < :date
    """)
    abstract suspend fun removeNotActualNews(id: Int, token: String, date: Long)

    @Query("""
        select isRead from news
        where id = :id
    """)
    /**
     * The list is empty when no row has this id. If rows under other tokens share the id, it can
     * hold more than one value.
     */
    abstract suspend fun getNewsReadStatus(id: Int): List<Boolean>

    @Query("""
        select id from news
        where token = :token and userId = :userId and category = :categoryId and isPinned = 1
        order by created DESC
    """)
    abstract suspend fun getPinnedNewsIds(token: String, userId: Int, categoryId: Int): List<Int>

    /**
     * Pinned rows are left out even when unread.
     */
    @Query("""
        select id from news
        where token = :token and userId = :userId and category = :categoryId and isPinned = 0 and isRead = 0
        order by created DESC
    """)
    abstract suspend fun getUnreadNewsIds(token: String, userId: Int, categoryId: Int): List<Int>

    @Query("DELETE FROM news")
    abstract suspend fun removeAllNews()

    @Query("DELETE FROM news where token = :token and userId = :userId and category = :categoryId")
    abstract suspend fun removeAllNews(token: String, userId: Int, categoryId: Int)

    /**
     * For each item, any cached row with the same id and token whose updated is older than the
     * server's updated is deleted. If parsing fails, the cutoff becomes -1, so only rows with
     * updated below -1 would go.
     */
    @Transaction
    open suspend fun removeAllNotActualPinnedNews(news: List<NewsPinnedListItem>, userId: Int, token: String) {
        news.forEach {
            val lastTime = SimpleDateFormat(DateFormats.getServerFullFormat()).run {
                try{
                    parse(it.updated).time
                } catch (_: ParseException){
                    -1L
                }
            }
            removeNotActualNews(it.id, token, lastTime)
        }
    }

    @Transaction
    open suspend fun removeAllNotActualNews(news: List<NewsListItem>, userId: Int, categoryId: Int, token: String, removePagings: Boolean = false) {
        news.forEach {
            val lastTime = SimpleDateFormat(DateFormats.getServerFullFormat()).run {
                try{
                    parse(it.updated).time
                } catch (_: ParseException){
                    -1L
                }
            }
            removeNotActualNews(it.id, token, lastTime)
        }

        if(news.isNotEmpty()){
            // date range covered by the received items
            var fromTime: Long = 0L
            var toTime: Long = 0L
            news.forEach { item ->
                val itemTime = SimpleDateFormat(DateFormats.getServerFullFormat()).run {
                    try {
                        parse(item.created).time
                    } catch (_: ParseException) {
                        -1L
                    }
                }

                if (itemTime > toTime) toTime = itemTime

                if (fromTime == 0L || itemTime < fromTime) {
                    fromTime = itemTime
                }
            }

            // By default, rows dated outside [fromTime, toTime] and absent from the page are
            // deleted. With removePagings, the upper bound is Long.MAX_VALUE, so only absent rows
            // older than fromTime are deleted.
            if(!removePagings){
                removeAbsentNews(token, userId, categoryId, news.map { it.id }, fromTime, toTime)
            } else {
                removeAbsentNews(token, userId, categoryId, news.map { it.id }, fromTime, Long.MAX_VALUE)
            }
        }
    }

    /**
     * This trims the scope to its newest keepCount rows by created time.
     */
    @Transaction
    open suspend fun removeOutdatedNews(keepCount: Int, token: String, userId: Int, categoryId: Int){
        val news = getAllNewsIds(token, userId, categoryId)

        if(news.isEmpty()) return

        // A keepCount of 0 clears the whole scope, because getNewsCreated with offset 0 would
        // return the newest row as the cutoff.
        if(keepCount == 0) {
            removeAllNews(token, userId, categoryId)
            return
        }

        // For example, keepCount 2 with created times 50, 40, 30 and 20 gives a cutoff of 30, so
        // only the row at 20 is deleted. With two rows or fewer, the list is empty and nothing is
        // removed.
        val timeResult = getNewsCreated(keepCount, token, userId, categoryId).takeIf { it.isNotEmpty() } ?: return

        removeNewsOlderWhen(keepCount, token, userId, categoryId, timeResult.first())
    }

    /**
     * This syncs the pinned flags with the server list inside one transaction. Server ids not yet
     * stored as pinned are set to pinned, and stored pinned ids missing from the server list are
     * unset.
     */
    @Transaction
    open suspend fun updatePinnedNewsFlags(news: List<NewsPinnedListItem>, userId: Int, categoryId: Int, token: String) {
        val saved = getPinnedNewsIds(token, userId, categoryId)

        val new = news.map { it.id }

        val idsToRemoveFlag = new.filter { it !in saved }

        idsToRemoveFlag.forEach {
            setPinnedForNews(it, true, token, userId, categoryId)
        }

        // news.map is rebuilt for each saved id, so the cost is saved size times news size. Each
        // id is compared against the server list, not against new.
        val idsToAddFlag = saved.filter { id ->
            id !in news.map { it.id }
        }

        idsToAddFlag.forEach {
            setPinnedForNews(it, false, token, userId, categoryId)
        }
    }
}
