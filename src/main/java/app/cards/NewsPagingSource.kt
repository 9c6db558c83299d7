package app.cards

import androidx.coordinatorlayout.widget.h_2
import androidx.work.impl.utils.i_2
import app.collections.pick
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.NewsSyncCoroutine
import app.sync2.NewsTitlesLoader
import app.push2.d3_2
import app.push2.f3_2
import app.push2.i3_2
import app.push2.j3_2
import ru.cyvezo.transport.App
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.news.NewsInfo
import app.jobs.o0_2

class NewsPagingSource(
    val cityExport: WorkerContainer
) : i3_2<Int, NewsInfo>() {

    var lastPage: Int? = null

    override fun a(state: j3_2<Int, NewsInfo>) {}

    override suspend fun c(params: d3_2<Int>): Any {
        // The first load has no key and starts at page 0.
        val page: Int = (params.a() as Int?) ?: 0
        val loadSize: Int = params.a
        var items: List<NewsInfo>
        // The sync runs only when the flag is set. Its failure is ignored so the list still loads.
        if (App.syncNewsBeforeLoad) {
            try {
                val newsWorker = cityExport.newsWorker
                val lock = Settings.lock
                val city = SettingsStore.getCity()
                val language = UiUtils.loadLanguage()
                i_2.u0(o0_2.b, NewsSyncCoroutine(page, loadSize, city, lock, language, null, newsWorker))
            } catch (e: Exception) {
                // a failed sync does not prevent loading the news list
            }
        }

        try {
            val newsWorker = cityExport.newsWorker
            val lock = Settings.lock
            val city = SettingsStore.getCity()
            val language = UiUtils.loadLanguage()
            items = i_2.u0(
                o0_2.b,
                NewsTitlesLoader(page, loadSize, city, lock, language, null, newsWorker)
            ) as List<NewsInfo>
        } catch (e: Exception) {
            // A failed load yields an empty page, not an error. The empty page also leaves nextKey
            // null, which ends paging.
            items = emptyList()
        }

        var nextKey: Int? = null
        // A page shorter than loadSize is taken as the last one.
        if (items.size >= loadSize) {
            val last = pick(items, h_2(4))[0] as NewsInfo
            // The next key is an item id, not a page number.
            nextKey = last.id
        }

        // prevKey is the page from this instance's previous load, so it depends on call order.
        val prevKey = lastPage
        lastPage = page
        return f3_2(items, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
    }
}
