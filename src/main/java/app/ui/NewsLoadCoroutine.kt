/*
 * Loads news into the view model in one suspending pass and sets the loading flag around it. With
 * news turned off, it clears the favorite flag and returns. Otherwise, when online, it runs the
 * pinned-news sync and then the news sync on the IO dispatcher. In every case it then loads pinned
 * news and titles and posts them. Each step reads the repository, region, city and language again
 * just before its call.
 */
package app.ui

import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.sync2.NewsSyncCoroutine
import app.sync2.NewsTitlesLoader
import app.sync2.PinnedNewsContinuation
import app.sync2.PinnedNewsSync
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.NewsViewModel

class NewsLoadCoroutine(private val viewModel: NewsViewModel) {
    /**
     * The casts below are unchecked, so the element type of pinned news is not verified when it is
     * posted.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: CoroutineScope) {
        viewModel.isLoading.setValue(true)
        if (!FeatureFlags.isNewsEnabled()) {
            FeatureFlags.favoriteEnabled = false
            viewModel.isLoading.setValue(false)
            return
        }
        // A failing sync does not stop the loads below, which run whether the sync succeeded,
        // failed or was skipped offline.
        try {
            if (App.isOnline) {
                NewsViewModel.ensureNewsThreshold(viewModel)
                val fetcher = viewModel.cityExport.newsRepository
                val region = Settings.region
                val city = SettingsStore.getCity()
                val language = UiUtils.loadLanguage()
                withContext(
                    Dispatchers.IO) {
                    PinnedNewsSync(fetcher, language, city, region).run { sync() }
                }
                val fetcher2 = viewModel.cityExport.newsRepository
                val region2 = Settings.region
                val city2 = SettingsStore.getCity()
                val language2 = UiUtils.loadLanguage()
                withContext(
                    Dispatchers.IO) {
                    NewsSyncCoroutine(0, 10, city2, region2, language2, fetcher2)(this)
                }
            }
        } catch (e: Exception) {
            // When the scope is no longer active, as after cancellation, nothing is reported.
            if (scope.isActive) {
                org.spongycastle.jcajce.provider.digest.a_2.r(e, false, viewModel.newsError)
            }
        }
        val pinned = try {
            val fetcher3 = viewModel.cityExport.newsRepository
            val region = Settings.region
            val city = SettingsStore.getCity()
            val language = UiUtils.loadLanguage()
            withContext(
                Dispatchers.IO) {
                PinnedNewsContinuation(fetcher3, language, city, region).fetchPinnedNews()
            } as List<*>
        } catch (e2: Exception) {
            // Any failure, including a result that is not a list, posts an empty list instead of
            // ending the load.
            emptyList<Any?>()
        }
        viewModel.pinnedNews.setValue(pinned as List<ru.cyvezo.transport.api.models.news.NewsInfo>)
        val titles = try {
            val fetcher4 = viewModel.cityExport.newsRepository
            val region = Settings.region
            val city = SettingsStore.getCity()
            val language = UiUtils.loadLanguage()
            withContext(
                Dispatchers.IO) {
                NewsTitlesLoader(0, 10, city, region, language, fetcher4).load()
            } as List<*>
        } catch (e3: Exception) {
            emptyList<Any?>()
        }
        viewModel.newsResult.setValue(titles)
        // Favorites are enabled only when the titles read back from newsResult are non-empty, so
        // an empty or failed load turns them off.
        val hasNews = try {
            !(viewModel.newsResult.value as Collection<*>?).isNullOrEmpty()
        } catch (e4: Exception) {
            false
        }
        FeatureFlags.favoriteEnabled = hasNews
        viewModel.isLoading.setValue(false)
    }
}
