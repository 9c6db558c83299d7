/*
 * Routes each observed value to FeedbackFragment according to the index the observer was built
 * with. Index 0 toggles the activity's progress indicator, 1 stores the theme list, 2 reports an
 * error and 3 shows the feedback-sent dialog. Indices 4 to 6, and any other index, each launch a
 * different updater coroutine in the fragment's lifecycleScope with the Boolean value. Each branch
 * casts t to the type its index expects, so an observer attached to a source of another type
 * throws ClassCastException.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.database.DialogWrapper
import app.events.ShowErrorEvent
import app.screens.DialogDismissListener
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

class MainFragmentObserver2(
    private val fragment: FeedbackFragment,
    private val index: Int
): Observer<Any> {
    @Suppress("kotlin:S6618")
    override fun onChanged(t: Any) {
        // Branches 0, 2 and 3 cast fragment.activity to NewMainActivity, so they need the fragment
        // to be attached to that activity.
        when (this.index) {
            0 -> {
                val s = t as Boolean
                if (s) (fragment.activity as NewMainActivity).showProgress() else (fragment.activity as NewMainActivity)
                    .hideProgress()
            }

            1 -> {
                val themes = t as List<String>
                fragment.themeOptions = themes
            }

            2 -> {
                val s = t as ShowErrorEvent
                // Navigating back happens only when showErrors is set; the error is shown in
                // either case.
                if (s.showErrors) fragment.navigateBack()
                (fragment.activity as NewMainActivity).showError(s.exception)
            }

            3 -> {
                val s = t as Boolean
                // A false value does nothing, so the dialog appears only on true.
                if (s) {
                    val context = fragment.requireContext()
                    val dialog = DialogWrapper(context, 15)
                    dialog.setCancelable2(true)
                    val titleText = fragment.getString(R.string.feedbackDialogTitle)
                    dialog.setTitle(titleText)
                    val messageText = fragment.getString(R.string.feedbackDialogMessage)
                    dialog.setMessage(messageText)
                    val positiveText = fragment.getString(R.string.feedbackCompleteDialogPositive)
                    dialog.setCancelButton(positiveText, DialogDismissListener(dialog, 6), null)
                    dialog.showDialog()
                    (fragment.activity as NewMainActivity).onFeedbackSent()
                }
            }

            4 -> {
                val v = t as Boolean
                // Branches 4, 5, 6 and else differ only in which updater class receives the
                // fragment and the value.
                fragment.lifecycleScope.launch(block = app.ui.EmailErrorUpdater2(fragment, v, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }

            5 -> {
                val v = t as Boolean
                fragment.lifecycleScope.launch(block = app.ui.MessageErrorUpdater(fragment, v, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }

            6 -> {
                val v = t as Boolean
                fragment.lifecycleScope.launch(block = app.ui.CardNumberErrorCoroutine2(fragment, v, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }

            else -> {
                // Every index outside 0 to 6 lands here and also expects a Boolean.
                val v = t as Boolean
                fragment.lifecycleScope.launch(block = app.ui.SubjectErrorUpdater(fragment, v, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
        }
    }
}
