/*
 * Loads the email notification flag on the IO dispatcher, stores it through SettingsStore, and
 * then copies Settings.emailNotification into the view model. On any failure it stores 1 instead
 * and copies that value in the same way.
 */
package app.ui

import app.settings.Settings
import app.settings.SettingsStore
import app.sync2.EmailNotifyLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.ProfileViewModel

class ProfileDataLoader(
    private val viewModel: ProfileViewModel
) {
    suspend fun load() {
        try {
            val profileWorker = viewModel.cityExport.profileRepository
            val emailFlag = withContext(Dispatchers.IO) {
                EmailNotifyLoader(profileWorker).load()
            }
            SettingsStore.setEmailNotificationEnabled(emailFlag)
            // The view model gets the value read back from Settings, not emailFlag itself.
            viewModel.notificationsEnabled.setValue(Settings.emailNotification)
        } catch (e: Exception) {
            SettingsStore.setEmailNotificationEnabled(1)
            viewModel.notificationsEnabled.setValue(Settings.emailNotification)
        }
    }
}
