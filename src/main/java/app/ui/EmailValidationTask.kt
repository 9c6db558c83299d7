/*
 * Checks that an email is well formed, then submits it on the IO dispatcher and marks a code as
 * sent. The view model's fields carry error, loading and validity state back to the screen.
 */
package app.ui

import android.util.Patterns
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel
import kotlinx.coroutines.withContext
import app.sync2.SubmitStringRequestCall

class EmailValidationTask(
    private val viewModel: SignupEmailFragmentViewModel,
    private val email: String
) {

    suspend fun run(scope: CoroutineScope) {

        try {

            // emailError becomes true when the pattern fails, and the early return then skips any
            // request.
            viewModel.emailError.value = !Patterns.EMAIL_ADDRESS.matcher(email).matches()

            if (viewModel.emailError.value == true) {
                return
            }

            viewModel.isLoading.value = true
            viewModel.emailValid.value = false

            withContext(Dispatchers.IO) {
                SubmitStringRequestCall(viewModel.workerContainer.authCoordinator, email).run()
            }

            viewModel.codeSent.value = true

        } catch (exception: Exception) {

            // A cancellation also arrives here as an exception. The isActive check keeps a
            // cancelled scope from resetting the view model state or passing the exception to
            // a_2.r.
            if (scope.isActive) {
                viewModel.emailValid.value = true
                viewModel.isLoading.value = false
                a_2.r(exception, false, viewModel.errorEvent)
            }
        }
    }
}
