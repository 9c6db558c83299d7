/*
 * Refreshes the info screen's content while isLoading is true. When the app is online it runs
 * ParallelNewsLoader with the current language on the IO dispatcher. After that it reads the title
 * and body texts from InfoRepository, using an empty string when a read fails. Because every step
 * catches its own exceptions, isLoading is reset to false even when loading fails.
 */
package app.ui

import app.settings.UiUtils
import app.sync2.InfoRepository
import app.sync2.ParallelNewsLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.InfoViewModel

class InfoRefresher(
    private val viewModel: InfoViewModel
) {
    suspend fun refresh(scope: CoroutineScope) {
        viewModel.isLoading.setValue(true)
        try {
            if (App.isOnline) {
                // These values are read on the caller's dispatcher before switching to IO.
                val infoWorker = viewModel.cityExport.infoRepository
                val language = UiUtils.loadLanguage()
                withContext(Dispatchers.IO) {
                    ParallelNewsLoader(
                        infoWorker,
                        language
                    ).load(this)
                }
            }
        } catch (e: Exception) {
            // Errors are only reported while the scope is still active
            if (scope.coroutineContext.isActive) {
                org.spongycastle.jcajce.provider.digest.a_2.r(e, false, viewModel.infoResult)
            }
        }

        // Title and body are read whether the download ran, was skipped offline, or failed.
        viewModel.title.setValue(
            try {
                InfoRepository.getOfferText()
            } catch (e: Exception) {
                ""
            }
        )
        viewModel.body.setValue(
            try {
                InfoRepository.getDocumentsText()
            } catch (e: Exception) {
                ""
            }
        )
        viewModel.isLoading.setValue(false)
    }
}
