/*
 * Runs EmailLoader on cityExport.profileRepository with loading set to true while it works, then
 * sets email to true once load returns.
 */
package app.ui

import app.sync2.EmailLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.fragment.EmailEditFragmentViewModel

suspend inline fun EmailEditFragmentViewModel.sendEmail(scope: CoroutineScope) {
    try {
        loading.value = true
        EmailLoader(cityExport.profileRepository).load()
        loading.value = false
        email.value = true
    } catch (e: Exception) {
        // Failure handling runs only while the given scope is still active.
        if (scope.isActive) {
            loading.value = false
            org.spongycastle.jcajce.provider.digest.a_2.r(e, true, emailError)
        }
    }
}
