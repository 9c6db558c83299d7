/*
 * Runs a NewsSync for the given page on the IO dispatcher, using the model's news repository and
 * the current region, city and language. Every exception is swallowed, so callers never see a
 * failure.
 */
package app.ui

import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.NewsSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.NewsViewModel

suspend fun newsRefreshCoroutine(model: NewsViewModel, page: Int) {
    try {
        val repository = model.cityExport.newsRepository
        val region = Settings.region
        val city = SettingsStore.getCity()
        val language = UiUtils.loadLanguage()
        withContext(Dispatchers.IO) { NewsSync(repository, page, language, city, region).run() }
    } catch (e: Exception) {}
}
