/*
 * Loads the email-news flag through EmailNewsLoader on the IO dispatcher and stores it in
 * SettingsStore, then pushes Settings.enabledB into smsEnabled. If any step throws, it stores 1
 * instead and still publishes Settings.enabledB.
 */
package app.ui

import app.settings.Settings
import app.settings.SettingsStore
import app.sync2.EmailNewsLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.ProfileViewModel

internal suspend fun ProfileLoadTask2(viewModel: ProfileViewModel) {
    try {
        SettingsStore.setEmailNewsEnabled(withContext(Dispatchers.IO) {
            EmailNewsLoader(viewModel.cityExport.profileRepository)
        })
        viewModel.smsEnabled.setValue(Settings.enabledB)
    } catch (e: Exception) {
        // On failure fall back to 1
        SettingsStore.setEmailNewsEnabled(1)
        viewModel.smsEnabled.setValue(Settings.enabledB)
    }
}
