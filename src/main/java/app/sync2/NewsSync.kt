/*
 * Refreshes one stored news item and returns the fetched item. If the fetch yields null, the
 * method returns null and storage is left untouched. Otherwise the stored copy for this id,
 * source, update type and load type is removed, and a new row is inserted when the lookup
 * afterwards finds nothing.
 */
package app.sync2

import ru.cyvezo.transport.api.models.news.News
import ru.cyvezo.transport.cache.news.NewsItemDB
import app.settings.SettingsStore

class NewsSync internal constructor(
    private val owner: NewsFetcher,
    private val newsId: Int,
    private val source: String,
    private val updateType: Int,
    private val loadType: Int,
) {
    suspend fun run(): News? {
        val item = owner.fetchNews(newsId, false) ?: return null
        owner.newsDao.removeNews(newsId, source, updateType, loadType)
        // Insert only when no local copy exists; a failed lookup skips the insert.
        val containNews = try {
            val localNews = owner.newsDao.getNews(item.id, source, updateType, loadType)
            // True when the lookup returns null or an empty result.
            localNews.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
        if (containNews) {
            // Items over the size limit are stored with an empty title, description and category.
            // Id, dates, source, pinned flag, map and load type are kept.
            val itemDB = if (owner.isWithinSizeLimit(item)) {
                NewsItemDB(
                    item.id, item.title, item.description,
                    SettingsStore.parseDateToMillis(item.created),
                    SettingsStore.parseDateToMillis(item.updated),
                    source,
                    item.pinned, false, item.map, loadType, item.category,
                )
            } else {
                NewsItemDB(
                    item.id, "", "",
                    SettingsStore.parseDateToMillis(item.created),
                    SettingsStore.parseDateToMillis(item.updated),
                    source,
                    item.pinned, false, item.map, loadType, ""
                )
            }
            owner.newsDao.insertNews(itemDB)
        }
        return item
    }
}
