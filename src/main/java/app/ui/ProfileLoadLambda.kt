package app.ui

import app.settings.FeatureFlags
import app.settings.SettingsStore
import app.sync2.FirstNameLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.ProfileViewModel

/**
 * Does nothing when the profile feature is off.
 */
internal suspend fun loadFirstName(viewModel: ProfileViewModel) {
    if (!FeatureFlags.isProfileEnabled()) return
    try {
        val profileRepo = viewModel.cityExport.profileRepository
        val name = withContext(Dispatchers.IO) {
            FirstNameLoader(profileRepo)
        }
        try {
            // The cast throws on a null or non-String result. That case is handled like a load
            // failure.
            SettingsStore.setFirstName(name as String)
            viewModel.savedName.setValue(SettingsStore.getFirstName())
        } catch (e: Exception) {
            // On any failure an empty first name is stored, and savedName always shows what the
            // store holds.
            SettingsStore.setFirstName("")
            viewModel.savedName.setValue(SettingsStore.getFirstName())
        }
    } catch (e: Exception) {
        SettingsStore.setFirstName("")
        viewModel.savedName.setValue(SettingsStore.getFirstName())
    }
}
