/*
 * Saves edited first and last names, but only when at least one differs from the value in
 * SettingsStore. Each changed name is sent on the IO dispatcher, first name before last name, and
 * each update finishes before the next step. The view model's phoneValid is true while saving and
 * false afterwards, and nameValid becomes true on success. On an exception, and only if the scope
 * is still active, phoneValid is reset and the exception is passed on together with saveResult.
 */
package app.ui

import app.settings.SettingsStore
import app.sync2.ProfileLastNameUpdate
import app.sync2.SetFirstNameCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.PersonalEditFragmentViewModel

class PersonalEditSaveCoroutine(
    private val firstValue: String,
    private val secondValue: String,
    private val viewModel: PersonalEditFragmentViewModel
    ) {

        suspend fun invoke(scope: CoroutineScope) {
            try {
                // Example: entered "Anna"/"Ivanova" against a stored "Anna"/"Petrova" passes this
                // check, and only the last-name update below runs.
                if (firstValue != SettingsStore.getFirstName() ||
                    secondValue != SettingsStore.getLastName()) {
                    viewModel.phoneValid.value = true

                    if (firstValue != SettingsStore.getFirstName())
                        // withContext suspends until the update returns, so the two updates never
                        // overlap.
                        withContext(Dispatchers.IO) {
                            SetFirstNameCoroutine(viewModel.cityExport.profileRepository, firstValue).invoke(this)
                        }

                    if (secondValue != SettingsStore.getLastName())
                        withContext(Dispatchers.IO) {
                            ProfileLastNameUpdate(viewModel.cityExport.profileRepository, secondValue).run()
                        }

                    viewModel.phoneValid.value = false
                    viewModel.nameValid.value = true
                }
            } catch (e: Exception) {
                // Once the scope is cancelled, the view model is left untouched.
                if (scope.isActive) {
                    viewModel.phoneValid.value = false
                    org.spongycastle.jcajce.provider.digest.a_2.r(e, false, viewModel.saveResult)
                }
            }
        }
}
