/*
 * When the profile feature flag is on, loads the last name on the IO dispatcher, stores it in
 * SettingsStore and publishes the stored value to savedPhone. On failure it stores an empty string
 * and publishes that.
 */
package app.ui

import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.sync2.LastNameLoader
import kotlinx.coroutines.Dispatchers
import ru.cyvezo.transport.fragment.ProfileViewModel
import kotlinx.coroutines.withContext

class ProfileLoadTask(
    private val profileViewModel: ProfileViewModel
) {

    suspend fun run() {

        if (!FeatureFlags.isProfileEnabled()) return

        try {

            val name = withContext(Dispatchers.IO) {
                LastNameLoader(profileViewModel.cityExport.profileRepository).load()
            }

            SettingsStore.setLastName(name)

            // namee is read back from the store rather than taken from name, so the view model
            // shows what SettingsStore holds.
            val namee = SettingsStore.getLastName()
            profileViewModel.savedPhone.value = namee

        } catch (exception: Exception) {

            SettingsStore.setLastName("")

            val namme2 = SettingsStore.getLastName()
            profileViewModel.savedPhone.value = namme2
        }
    }
}
