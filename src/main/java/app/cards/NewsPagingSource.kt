/*
 * Pages news for the current region, city and language. When the app is online, each load first
 * runs NewsSyncCoroutine on the IO dispatcher and ignores its failure. It then reads the page
 * through NewsTitlesLoader, so stored items still load after a failed sync. After the first page,
 * keys are news ids.
 */
package app.cards

import androidx.work.impl.utils.i_2
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.NewsSyncCoroutine
import app.sync2.NewsTitlesLoader
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult.Page
import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.cyvezo.transport.App
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.news.NewsInfo
import kotlinx.coroutines.Dispatchers

class NewsPagingSource(
    val cityExport: WorkerContainer
) : PagingSource<Int, NewsInfo>() {

    /**
     * Holds the key of the latest load, which becomes the next load's prevKey, so prevKey follows
     * call order.
     */
    var lastPage: Int? = null

    override fun getRefreshKey(state: PagingState<Int, NewsInfo>): Int? = null

    override suspend fun load(params: LoadParams<Int>): PagingSource.LoadResult<Int, NewsInfo> {
        // With no key, loading starts at 0; getRefreshKey returns null, so refreshes do the same.
        val page: Int = params.key ?: 0
        val loadSize: Int = params.loadSize
        var items: List<NewsInfo>
        if (App.isOnline) {
            try {
                val newsWorker = cityExport.newsRepository
                val lock = Settings.region
                val city = SettingsStore.getCity()
                val language = UiUtils.loadLanguage()
                kotlinx.coroutines.withContext(Dispatchers.IO) { NewsSyncCoroutine(page, loadSize, city, lock, language, newsWorker).invoke(this) }
            } catch (e: Exception) {
                // a failed sync does not prevent loading the news list
            }
        }

        try {
            val newsWorker = cityExport.newsRepository
            val lock = Settings.region
            val city = SettingsStore.getCity()
            val language = UiUtils.loadLanguage()
            items = kotlinx.coroutines.withContext(
                Dispatchers.IO) {
                NewsTitlesLoader(page, loadSize, city, lock, language, newsWorker).load()
            } as List<NewsInfo>
        } catch (e: Exception) {
            // A failure here gives an empty page, not an Error, and that ends paging.
            items = emptyList()
        }

        var nextKey: Int? = null
        // On a full page the smallest id becomes nextKey; for example, ids 50 down to 31 with
        // loadSize 20 give nextKey 31.
        if (items.size >= loadSize) {
            val last = items.sortedWith(compareBy<NewsInfo> { it.id })[0] as NewsInfo
            nextKey = last.id
        }

        val prevKey = lastPage
        lastPage = page
        // Int.MIN_VALUE is the Paging library's COUNT_UNDEFINED for itemsBefore and itemsAfter.
        return Page(items, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
    }
}
