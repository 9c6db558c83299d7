package app.cards

import androidx.work.impl.utils.i_2
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.NewsSyncCoroutine
import app.sync2.NewsTitlesLoader
import androidx.paging.PagingSource.LoadParams as d3_2
import androidx.paging.PagingSource.LoadResult.Page as f3_2
import androidx.paging.PagingSource as i3_2
import androidx.paging.PagingState as j3_2
import ru.cyvezo.transport.App
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.news.NewsInfo
import kotlinx.coroutines.Dispatchers as o0_2

class NewsPagingSource(
    val cityExport: WorkerContainer
) : i3_2<Int, NewsInfo>() {

    var lastPage: Int? = null

    override fun getRefreshKey(state: j3_2<Int, NewsInfo>): Int? = null

    override suspend fun load(params: d3_2<Int>): i3_2.LoadResult<Int, NewsInfo> {
        // The first load has no key and starts at page 0.
        val page: Int = params.key ?: 0
        val loadSize: Int = params.loadSize
        var items: List<NewsInfo>
        // The sync runs only when the flag is set. Its failure is ignored so the list still loads.
        if (App.isOnline) {
            try {
                val newsWorker = cityExport.newsRepository
                val lock = Settings.region
                val city = SettingsStore.getCity()
                val language = UiUtils.loadLanguage()
                kotlinx.coroutines.withContext(o0_2.IO) { NewsSyncCoroutine(page, loadSize, city, lock, language, newsWorker).invoke(this) }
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
                o0_2.IO) {
                NewsTitlesLoader(page, loadSize, city, lock, language, newsWorker).load()
            } as List<NewsInfo>
        } catch (e: Exception) {
            // A failed load yields an empty page, not an error. The empty page also leaves nextKey
            // null, which ends paging.
            items = emptyList()
        }

        var nextKey: Int? = null
        // A page shorter than loadSize is taken as the last one.
        if (items.size >= loadSize) {
            val last = items.sortedWith(compareBy<NewsInfo> { it.id })[0] as NewsInfo
            // The next key is an item id, not a page number.
            nextKey = last.id
        }

        // prevKey is the page from this instance's previous load, so it depends on call order.
        val prevKey = lastPage
        lastPage = page
        return f3_2(items, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
    }
}
