/*
 * Requests status on the IO dispatcher with the app info holder and region, then clears
 * Base64Codec and stored settings and marks the model completed.
 */
package app.ui

import app.settings.Settings
import app.settings.SettingsStore
import app.sync2.RequestStatusCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import ru.cyvezo.transport.fragment.SettingsFragmentViewModel

class SettingsRefreshCoroutine(private val model: SettingsFragmentViewModel) {
    suspend fun run() {
        model.isLoading.value = true
        try {
            // A failed status request is swallowed, so the clearing and completion steps still
            // run.
            withContext(Dispatchers.IO) { RequestStatusCoroutine(model.workerContainer.appInfoHolder, Settings.regionId).run() }
        } catch (e: Exception) {
            // Ignore
        }

        Base64Codec.clear()

        SettingsStore.clearSettings(true)

        model.isCompleted.value = true
    }
}
