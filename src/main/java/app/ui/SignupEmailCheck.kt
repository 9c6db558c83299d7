package app.ui

import kotlinx.coroutines.coroutineScope
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel

/** Validates the sign-up e-mail and requests its code; signupResult tells whether the code was sent. */
suspend fun SignupEmailFragmentViewModel.checkEmail(email: String) {
    coroutineScope { EmailValidationTask(this@checkEmail, email).run(this) }
    signupResult.value = codeSent.value == true
}
