package app.ui

import kotlinx.coroutines.coroutineScope
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel

/** Validates the sign-up e-mail and requests its code; signupResult is the mail error flag (SignupObserver4 12): the address was refused. */
suspend fun SignupEmailFragmentViewModel.checkEmail(email: String) {
    coroutineScope { EmailValidationTask(this@checkEmail, email).run(this) }
    signupResult.value = emailError.value == true
}
