/*
 * Pushes edited first and last names to the remote profile when they differ from the values held
 * in SettingsStore, then saves them locally. run wraps load in a coroutineScope so that load can
 * read isActive. Each remote update runs on Dispatchers.IO, first name before last name. Loading
 * and refreshing flags on ProfileViewModel are set around the work, and a failure restores the
 * stored names into the view model.
 */
package app.ui

import app.settings.SettingsStore
import app.sync2.ProfileLastNameUpdate
import app.sync2.SetFirstNameCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.ProfileViewModel

class ProfileLoader2(
    private val viewModel: ProfileViewModel,
    private val firstKey: String,
    private val lastKey: String
) {
    /** Runs [load] in a scope of its own (the caller's coroutine). */
    suspend fun run() = kotlinx.coroutines.coroutineScope { load() }

    suspend fun CoroutineScope.load() {
        try {
            viewModel.isRefreshing.value = false
            // If the stored names are "Ann" and "Lee" and the keys are "Ann" and "Li", only the
            // last-name update runs.
            val needRemoteUpdate = (SettingsStore.getFirstName() != firstKey || SettingsStore.getLastName() != lastKey)
            if (needRemoteUpdate) {
                viewModel.isLoading.value = true
                if (SettingsStore.getFirstName() != firstKey) {
                    val repo = viewModel.cityExport.profileRepository
                    withContext(Dispatchers.IO) {
                        SetFirstNameCoroutine(repo, firstKey).invoke(this)
                    }
                }
                if (SettingsStore.getLastName() != lastKey) {
                    val repo = viewModel.cityExport.profileRepository
                    withContext(Dispatchers.IO) {
                        ProfileLastNameUpdate(repo, lastKey).run()
                    }
                }
                // SettingsStore is written only after both remote calls return, so after a throw
                // the catch still reads the old names.
                SettingsStore.setFirstName(firstKey)
                SettingsStore.setLastName(lastKey)
            }
            viewModel.isRefreshing.value = true
            viewModel.isLoading.value = false
        } catch (e: Exception) {
            // A cancelled scope is no longer active, so a cancellation exception leaves the view
            // model untouched.
            if (isActive) {
                viewModel.isLoading.value = false
                // The stored first name goes to savedName and the stored last name goes to
                // savedPhone.
                viewModel.savedName.value = SettingsStore.getFirstName()
                viewModel.savedPhone.value = SettingsStore.getLastName()
                org.spongycastle.jcajce.provider.digest.a_2.r(e, false, viewModel.profile)
            }
        }
    }
}
