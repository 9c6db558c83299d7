/*
 * Checks an email confirmation code of exactly four characters by saving it through
 * EmailNewsSettingsSaver on the IO dispatcher, and reports progress and failures through the flags
 * of an EmailEditConfirmFragmentViewModel.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.EmailEditConfirmFragmentViewModel
import app.errors.ApiException
import app.sync2.EmailNewsSettingsSaver

class EmailCodeVerification(
    private val code: String?,
    private val emailViewModel: EmailEditConfirmFragmentViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val code = this.code ?: return
        // A null code, or one such as "123", returns before any view model state is touched.
        if (code.length != 4) return

        val model = emailViewModel
        try {
            model.sending.value = true

            val profileWorker = model.cityExport.profileRepository
            withContext(Dispatchers.IO) {
                EmailNewsSettingsSaver(profileWorker, code).save()
            }

            model.resendEnabled.value = true
        } catch (e: Exception) {
            // Cancellation also lands in this catch, and the inactive scope then leaves the model
            // untouched. An ApiException with code 150 ends in sent = 150; code 200 is outside the
            // range and falls to the last branch.
            if (scope.isActive) {
                model.sending.value = false
                if (e is ApiException && e.code == 4) {
                    model.codeError.value = true
                } else if (e is ApiException && e.code in 100 until 200) {
                    model.sent.value = e.code
                } else {
                    model.loading.value = true
                    org.spongycastle.jcajce.provider.digest.a_2.r(
                        e,
                        true,
                        model.code
                    )
                }
            }
        }
    }
}
