package app.sync2

import account.NewsApi
import account.NewsRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.api.models.news.News
import ru.cyvezo.transport.api.models.news.NewsResponseData
import ru.cyvezo.transport.cache.news.NewsDao

class NewsFetcher(
    val newsHelper: NewsApi,
    val newsDao: NewsDao
) {
    // Суммарный размер заголовка, описания и категории должен быть меньше 2 000 000 байт
    internal fun isWithinSizeLimit(news: News): Boolean {
        // Size is counted in UTF-8 bytes, not characters, so a Cyrillic letter counts as two
        // bytes.
        val totalSize = (news.title + news.description + news.category).toByteArray(Charsets.UTF_8).size
        return totalSize < 2_000_000
    }

    // Загружает новость по идентификатору; при любой ошибке возвращает null
    internal suspend fun fetchNews(nid: Int, isPinnedList: Boolean): News? {
        return try {
            // This cast fails for any other NewsApi implementation, and the catch below turns that
            // into null as well.
            val response = (newsHelper as NewsRepositoryImpl).getNews(nid)
            // Status 7 is accepted like 0. Any other status gives null rather than an exception.
            if (response.status == 0 || response.status == 7) {
                val item = (response.data as NewsResponseData?)?.news
                if (item != null) {
                    // A missing map becomes 0 and a missing category becomes an empty string.
                    News(
                        nid,
                        item.title,
                        item.description,
                        item.created,
                        item.updated,
                        isPinnedList,
                        false,
                        item.map ?: 0,
                        item.category ?: ""
                    )
                } else null
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    // Marks the news item read in the local cache only; nothing is sent to the server.
    suspend fun markRead(newsId: Int) {
        withContext(Dispatchers.IO) {
            MarkNewsReadJob(this@NewsFetcher, newsId).run()
        }
    }

}
