/*
 * Checks the two sign-up names after filtering their characters and flags each empty one. Only
 * when both are present does it save them in the background, first then last, with isLoading
 * raised until profileSaved or an error is reported.
 */
package ru.cyvezo.transport.fragment

import androidx.lifecycle.viewModelScope
import app.core.AppHelper
import app.sync2.ProfileLastNameUpdate
import app.sync2.SetFirstNameCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.payiq.ekarta.R
import org.spongycastle.jcajce.provider.digest.a_2

/** The sign-up profile step's submit: an empty name (after filtering) is flagged, else both are saved. */
fun submitSignupProfile(vm: SignupProfileFragmentViewModel, firstName: String, lastName: String) {
    val first = vm.filterInvalidChars(firstName)
    val last = vm.filterInvalidChars(lastName)
    val required = AppHelper.getAppContext().getString(R.string.signupNameRequired)
    // Both errors are set before returning, so a field that is now valid loses its old message.
    vm.firstNameError.value = if (first.isEmpty()) required else null
    vm.lastNameError.value = if (last.isEmpty()) required else null
    if (first.isEmpty() || last.isEmpty()) return
    vm.userName.value = first
    vm.isLoading.value = true
    vm.viewModelScope.launch {
        try {
            withContext(Dispatchers.IO) {
                // The saves run in sequence: if saving the first name throws, the last name is not
                // saved.
                SetFirstNameCoroutine(vm.workerContainer.profileRepository, first).invoke(this)
                ProfileLastNameUpdate(vm.workerContainer.profileRepository, last).run()
            }
            vm.isLoading.value = false
            vm.profileSaved.value = true
        } catch (e: Exception) {
            // Skipped once the scope is cancelled, so a cleared view model gets no updates.
            if (isActive) {
                vm.isLoading.value = false
                a_2.r(e, false, vm.errorEvent)
            }
        }
    }
}
