package app.ui

import app.settings.FeatureFlags
import app.settings.SettingsStore
import app.sync2.FirstNameLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.ProfileViewModel

/** Loads the profile's first name into the settings and the view model; a failure leaves it empty. */
class ProfileLoadLambda(private val profileViewModel: ProfileViewModel) {

    suspend fun run() {
        if (!FeatureFlags.isProfileEnabled()) return
        try {
            val name = withContext(Dispatchers.IO) {
                FirstNameLoader(profileViewModel.cityExport.profileRepository).load()
            }
            SettingsStore.setFirstName(name)
        } catch (exception: Exception) {
            SettingsStore.setFirstName("")
        }
        profileViewModel.savedName.value = SettingsStore.getFirstName()
    }
}
