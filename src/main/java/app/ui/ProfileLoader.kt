/*
 * Loads the profile screen's data into ProfileViewModel and tracks it with its isLoading flag. It
 * returns early, clearing the flag, when the app is not initialized, there is no region or key, or
 * the secret key is null or empty. Otherwise it starts four async jobs in the caller's scope,
 * awaits them in order, and reports the first failure.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.ProfileViewModel
import app.settings.Settings

class ProfileLoader(
        private val profileModel: ProfileViewModel
) {

    suspend fun load(scope: CoroutineScope) {
        // Set before the checks, so observers see a loading state even on early returns; each
        // return path clears it.
        profileModel.isLoading.value = true
        if (!App.isInitialized) {
            profileModel.isLoading.value = false
            return
        }
        if (Settings.regionId <= 0 || Settings.key == null) {
            profileModel.isLoading.value = false
            return
        }
        val biometricKey = Settings.secretKey
        if (biometricKey == null || biometricKey == "") {
            profileModel.isLoading.value = false
            return
        }
        val loadOrderData = scope.async { ProfileLoadLambda(profileModel).run() }
        val clubCard = scope.async { ProfileLoadTask(profileModel).run() }
        val loadProfile = scope.async { ProfileDataLoader(profileModel).load() }
        val history = scope.async { ProfileLoadTask2(profileModel) }
        try {
            // Awaited one by one: the first exception skips the remaining awaits and jumps to the
            // catch.
            loadOrderData.await()
            clubCard.await()
            loadProfile.await()
            history.await()
        } catch (e: Exception) {
            // Errors are reported only while the scope is still active, so nothing is reported
            // after cancellation.
            if (scope.coroutineContext.isActive) {
                org.spongycastle.jcajce.provider.digest.a_2.r(e, false, profileModel.profile)
            }
        }
        // Reached after both success and a caught failure.
        profileModel.isLoading.value = false
    }
}
