/*
 * Validates a feedback form into the view model's error flags, then sends it on the IO dispatcher.
 * The subject, card and email flags are all set before the message check, so one pass reports
 * every error. isLoading is turned on only after all checks pass, and it stays on after a
 * successful send.
 */
package app.ui

import android.content.Context
import app.sync2.FeedbackSend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import net.payiq.ekarta.R
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.fragment.FeedbackFragmentViewModel
import java.util.regex.Pattern

suspend fun sendFeedbackJob(
    scope: CoroutineScope,
    viewModel: FeedbackFragmentViewModel,
    subject: String,
    context: Context,
    cardNumber: String,
    email: String,
    message: String,
    attachment: ByteArray?
) {
    try {
        // The subject is flagged while it still equals the feedbackSelectSubject string.
        viewModel.subjectError.value = (subject == context.resources.getString(R.string.feedbackSelectSubject))
        // All whitespace is removed from the card number, so "1234 5678 90" becomes "1234567890".
        // These digits are both length-checked and sent.
        val cardNumberDigits = Pattern.compile("\\s+").matcher(cardNumber).replaceAll("")
        // валидация для сообщения
        viewModel.cardNumberError.value = !viewModel.isValidLength(cardNumberDigits)
        viewModel.emailError.value = !FeedbackFragmentViewModel.isValidEmail(email)
        // An empty message returns here, before any send.
        if (message.isNotEmpty()) {
            viewModel.messageError.value = false
        } else {
            viewModel.messageError.value = true
            return
        }
        // A null flag value counts as no error.
        if ((viewModel.emailError.value == true) || (viewModel.cardNumberError.value == true) || viewModel.subjectError.value == true)
            return
        viewModel.isLoading.value = true
        // An empty email or card number is sent as null rather than "".
        withContext(Dispatchers.IO) { FeedbackSend(viewModel.cityExport.feedbackRepository, message, subject,
            email.takeIf { it.isNotEmpty() },
            cardNumberDigits.takeIf { cardNumberDigits.isNotEmpty() }, attachment).run() }
        viewModel.feedbackSent.value = true
    } catch (e: Exception) {
        // CancellationException is caught here too, so this check keeps a cancelled scope from
        // touching the view model.
        if (scope.coroutineContext.isActive) {
            viewModel.isLoading.value = false
            a_2.r(e, false, viewModel.submitResult)
        }
    }
}
