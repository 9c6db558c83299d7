/*
 * Fills the view model's servicesFilter with services fetched on Dispatchers.IO by
 * FetchServicesJob. The fetch happens only when App.isReady and the services feature flag are both
 * true, and the list is empty otherwise. The isLoading flag brackets the work. A failure clears
 * the list and posts a ShowErrorEvent to services.
 */
package app.ui

import app.events.ShowErrorEvent
import app.settings.FeatureFlags
import app.sync2.FetchServicesJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.ServicesViewModel

class ServicesLoader(private val viewModel: ServicesViewModel) {
    suspend fun CoroutineScope.load() {
        try {
            viewModel.isLoading.value = true
            val filterLive = viewModel.servicesFilter
            // If either check is false, no fetch is made and an empty list is published.
            if (App.isReady && FeatureFlags.isServicesEnabled()) {
                val repo = viewModel.cityExport.servicesRepository
                val fetched = withContext(Dispatchers.IO) {
                    FetchServicesJob(repo).run()
                }
                // This runs after withContext returns to the caller's dispatcher, not on the IO
                // thread.
                filterLive.value = fetched
                viewModel.isLoading.value = false
            } else {
                filterLive.value = emptyList<Any>()
                viewModel.isLoading.value = false
            }
        } catch (e: Exception) {
            // When the scope has been cancelled, no state is changed and no error is shown.
            if (isActive) {
                viewModel.isLoading.value = false
                viewModel.servicesFilter.value = emptyList<Any>()
                // Publish the error once, then clear it so it is not delivered again
                viewModel.services.value = ShowErrorEvent(e, false)
                viewModel.services.value = null
            }
        }
    }
}
