/*
 * Clears the settings screen's data in three stages: it removes the regional app on the IO
 * dispatcher, then removes each user card, then resets stored settings and sets clearedLiveData. A
 * failure in the first stage reports the error and returns before any card is touched. Failures
 * while listing or removing cards are swallowed, so the final stage still runs.
 */
package app.ui

import app.settings.SettingsStore
import app.settings.Settings
import app.settings.StateHolder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.SettingsFragmentViewModel

internal suspend fun clearCards(viewModel: SettingsFragmentViewModel) {
    viewModel.loadingLiveData.value = true
    try {
        val appInfoHolder = viewModel.workerContainer.appInfoHolder
        val regionId = Settings.getRegionId()
        // Only the removal call moves to Dispatchers.IO; the LiveData writes before and after it
        // stay on the caller's context.
        withContext(Dispatchers.IO) {
            appInfoHolder.appHelper.removeApp(regionId, null)
        }
    } catch (e: Exception) {
        // The error is only reported while the coroutine is still active
        if (coroutineContext.isActive) {
            org.spongycastle.jcajce.provider.digest.a_2.r(e, false, viewModel.errorLiveData)
            // Setting the value back to null right after means a later observer does not receive
            // this error as the latest value.
            viewModel.errorLiveData.value = null
        }
        return
    }

    try {
        val cards = viewModel.virtualCardWorker.getUserCardsList()
        // Each removal has its own catch, so one failing card does not stop the rest; if fetching
        // the list fails, no card is removed.
        for (card in cards) {
            try {
                viewModel.virtualCardWorker.removeCard(card)
            } catch (ignored: Exception) {
            }
        }
    } catch (ignored: Exception) {
    }

    try {
        val helper = StateHolder.getHelper()
        Base64Codec.reset()
        val lock = Settings.getLock()
        SettingsStore.clearSettings(true)
        // clearedLiveData becomes true only if clearSettings returned without throwing.
        viewModel.clearedLiveData.value = true
    } catch (e: Exception) {
        if (coroutineContext.isActive) {
            org.spongycastle.jcajce.provider.digest.a_2.r(e, false, viewModel.errorLiveData)
            viewModel.errorLiveData.value = null
        }
    }
}
