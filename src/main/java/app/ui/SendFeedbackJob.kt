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
    message: String,
    email: String,
    phone: String,
    attachment: ByteArray?
) {
    try {
        viewModel.formValid.value = (subject == context.resources.getString(R.string.feedbackSelectSubject))
        // All whitespace is removed, so "a b\n c" becomes "abc". This stripped text is both
        // length-checked and sent.
        val processedMessage = Pattern.compile("\\s+").matcher(message).replaceAll("")
        // валидация для сообщения
        viewModel.emailValid.value = !viewModel.isValidLength(processedMessage)
        viewModel.phoneValid.value = !FeedbackFragmentViewModel.isValidEmail(email)
        // An empty phone returns here, before any send.
        if (phone.isNotEmpty()) {
            viewModel.messageValid.value = false
        } else {
            viewModel.messageValid.value = true
            return
        }
        // Any flag left true stops the send.
        if ((viewModel.phoneValid.value == true) || (viewModel.emailValid.value == true) || viewModel.formValid.value == true)
            return
        viewModel.nameValid.value = true
        withContext(Dispatchers.IO) { FeedbackSend(viewModel.cityExport.feedbackRepository, phone, subject,
            email.takeIf { it.isNotEmpty() },
            processedMessage.takeIf { processedMessage.isNotEmpty() }, attachment).run() }
        viewModel.sendEnabled.value = true
    } catch (e: Exception) {
        // A cancelled scope skips the error handling, so a cancelled job leaves the view model
        // untouched.
        if (scope.coroutineContext.isActive) {
            viewModel.nameValid.value = false
            a_2.r(e, false, viewModel.submitResult)
        }
    }
}
