package app.ui

import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.UnreadNewsCheckJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.NewsIconsViewModel
import kotlin.coroutines.Continuation

/**
 * Sets NewsIconsViewModel.isLoading to whether the news cache holds unread news for the current
 * language, city and region; the news menu shows its "new" icon while it is true.
 */
class NewsIconsLoader(
    private val model: NewsIconsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val hasUnread = try {
            withContext(Dispatchers.IO) {
                UnreadNewsCheckJob(
                    model.cityExport.newsRepository,
                    UiUtils.loadLanguage(),
                    SettingsStore.getCity(),
                    Settings.region
                ).run()
            }
        } catch (e: Exception) {
            false
        }
        model.isLoading.value = hasUnread
    }
}
