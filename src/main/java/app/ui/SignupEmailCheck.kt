package app.ui

import kotlinx.coroutines.coroutineScope
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel

/**
 * Validates the sign-up e-mail and requests its code, once the offer is accepted (else offerError); signupResult is
 * the mail error flag (SignupObserver4 12): the address was refused.
 */
suspend fun SignupEmailFragmentViewModel.checkEmail(email: String) {
    offerError.value = offerAccepted.value != true
    if (offerError.value == true) return
    coroutineScope { EmailValidationTask(this@checkEmail, email).run(this) }
    signupResult.value = emailError.value == true
}
