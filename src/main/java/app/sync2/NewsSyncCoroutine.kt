/*
 * Synchronises one category's news window with the server when invoked with a coroutine scope. It
 * fetches the list and prunes stored rows the server no longer returns. If the stored ids repeat,
 * it removes outdated rows again and re-reads them. It then loads each missing item in parallel
 * through NewsItemSyncCoroutine, converts the new ones to NewsItemDB rows and inserts them in one
 * batch. In mode 0 it finally sets the favourite flag from whether any rows remain.
 */
package app.sync2

import account.NewsRepositoryImpl
import app.errors.ApiException
import app.settings.DateFormats
import app.settings.FeatureFlags
import app.settings.toMillis
import app.ui.Base64Codec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.text.ParseException
import java.text.SimpleDateFormat
import ru.cyvezo.transport.api.models.news.NewsListResponseData
import ru.cyvezo.transport.cache.news.NewsItemDB

/**
 * Implements a suspend function type, so callers run it by invoking it with a scope; toIndex is
 * also written into every saved row.
 */
class NewsSyncCoroutine(
    private val mode: Int,
    private val fetchLimit: Int,
    private val fromIndex: Int,
    private val toIndex: Int,
    private val newsCategory: String,
    private val newsSource: NewsFetcher,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Загрузка списка новостей с сервера
        val response = (newsSource.newsHelper as NewsRepositoryImpl).getNewsList(mode, fetchLimit)
        // Only statuses 0 and 7 pass; any other status throws before the database is touched.
        if (response.status != 0 && response.status != 7) {
            throw ApiException(response.status)
        }
        // Null data becomes an empty list, which takes the early-return removal branch below.
        val serverNewsList = (response.data as NewsListResponseData?)?.newsList ?: emptyList()

        // Проверка настройки скачивания непрочитанных новостей старше даты
        val excludeOldUnreadDate = Base64Codec.getString("settings", "new_news_threshold", "")
        val dateFormats = SimpleDateFormat(DateFormats.getServerFullFormat())
        // A ParseException gives -1, and because the read-marking check needs a positive value,
        // that disables it.
        val oldUnreadExcludeDate = try {
            dateFormats.parse(excludeOldUnreadDate).time
        } catch (_: ParseException) {
            -1L
        }

        // Удаление выпавших новостей из БД
        if (serverNewsList.isEmpty()) {
            newsSource.newsDao.removeOutdatedNews(mode, newsCategory, fromIndex, toIndex)
            return
        }

        newsSource.newsDao.removeAllNotActualNews(
            serverNewsList,
            fromIndex,
            toIndex,
            newsCategory,
            mode == 0
        )

        // При дубликатах идентификаторов устаревшие новости удаляются, а список перечитывается
        var currentNewsIds = newsSource.newsDao.getAllNewsIds(newsCategory, fromIndex, toIndex)
        try {
            // Ids [5, 5, 8] give size 3 against a set size of 2, so the list counts as duplicated.
            val hasDuplicates = currentNewsIds.size != currentNewsIds.toSet().size
            if (hasDuplicates) {
                newsSource.newsDao.removeOutdatedNews(mode, newsCategory, fromIndex, toIndex)
                currentNewsIds = newsSource.newsDao.getAllNewsIds(newsCategory, fromIndex, toIndex)
            }
        } catch (_: Exception) {
        }

        // Запрос тела каждой новости и сохранение в Room
        val newsToLoad = serverNewsList.filter { it.id !in currentNewsIds }

        // Every missing item is requested concurrently in the caller's scope; awaitAll rethrows
        // the first failure.
        val deferredNewsRequests = newsToLoad.map { newsInfo ->
            coroutineScope.async {
                return@async NewsItemSyncCoroutine(
                    newsSource,
                    newsInfo
                ).invoke()
            }
        }

        // Null results are dropped, and an item is kept only if no row for its id exists in this
        // window; a failed lookup excludes it.
        val newsListLoaded = deferredNewsRequests.awaitAll().filterNotNull().filter {
            try {
                newsSource.newsDao.getNews(
                    it.id,
                    newsCategory,
                    fromIndex,
                    toIndex
                ).isNullOrEmpty()
            } catch (_: Exception) {
                false
            }
        }

        val newsToSave = arrayListOf<NewsItemDB>()
        newsListLoaded.forEach {
            // An oversized item is saved as a read row with empty title, description and category.
            val isTooBig = !newsSource.isWithinSizeLimit(it)
            if (isTooBig) {
                // Сохраняется только заголовочная запись без текста, помеченная прочитанной
                newsToSave.add(
                    NewsItemDB(
                        it.id, "", "", it.created.toMillis(), it.updated.toMillis(), newsCategory,
                        it.pinned, true, it.map, toIndex, ""
                    )
                )
            } else {
                val title = it.title
                val description = it.description
                val created = it.created.toMillis()
                val updated = it.updated.toMillis()
                val pinned = it.pinned
                val shouldMarkAsRead =
                    oldUnreadExcludeDate > 0 && created < oldUnreadExcludeDate
                // The item is also treated as read if any stored read status for its id is true.
                val isOldNews = shouldMarkAsRead || newsSource.newsDao.getNewsReadStatus(it.id)
                    .contains(true)
                val map = it.map
                val category = it.category
                newsToSave.add(
                    NewsItemDB(
                        it.id, title, description, created, updated, newsCategory,
                        pinned, isOldNews, map, toIndex, category
                    )
                )
            }
        }
        // All rows go to the DAO in a single call after the loop.
        newsSource.newsDao.insertNews(newsToSave)

        // При первой загрузке флаг избранного зависит от наличия сохранённых новостей
        if (mode == 0) {
            try {
                val newsIds = newsSource.newsDao.getAllNewsIds(newsCategory, fromIndex, toIndex)
                // Checked after the insert, so the flag reflects the rows just saved; a failed
                // read turns it off.
                FeatureFlags.favoriteEnabled = newsIds.isNotEmpty()
            } catch (_: Exception) {
                FeatureFlags.favoriteEnabled = false
            }
        }
    }

}
