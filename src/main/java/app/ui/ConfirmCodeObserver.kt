/*
 * Handles the email confirmation screen's observed values with one observer class, where the kind
 * passed to the constructor picks the branch. Each branch casts o to the type it expects and
 * updates the views of EmailEditConfirmFragment, or calls into the parent ProfileFragment to
 * refresh, hide loading, go back or show an error. Any kind outside the five constants is read as
 * a wrong-code flag.
 */
package app.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.events.ShowErrorEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.App
import app.screens.ProfileFragment

/**
 * A single observer class whose kind chooses how o is read (Int, Boolean or ShowErrorEvent); a
 * mismatched value throws ClassCastException.
 */
class ConfirmCodeObserver(private val fragment: EmailEditConfirmFragment,
                          private val kind: Int
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            DELAY_MINUTES_WAIT -> {
                // values 100..199 mean a temporary block for (value - 100) minutes
                if ((o as Int) in 100..199) {
                    // For example, o = 130 adds 30 minutes to the current time. The unblock moment
                    // is shown as dd.MM.yyyy HH:mm, and the confirm button is hidden.
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.MINUTE, o - 100)
                    val unblockTime = SimpleDateFormat("dd.MM.yyyy HH:mm").format(calendar.time)
                    fragment.descriptionStatus.text = String.format(fragment.getString(R.string.signupConfirmTempBlocked), unblockTime)
                    fragment.confirmButton.visibility = View.INVISIBLE
                } else {
                    // Any other number clears the block text and leaves the button's visibility
                    // unchanged.
                    fragment.descriptionStatus.text = ""
                }
            }
            CONFIRM_CODE -> {
                // True asks the parent to refresh; false only hides its loading state.
                if (o as Boolean) {
                    (fragment.requireParentFragment() as ProfileFragment).refresh()
                } else {
                    (fragment.requireParentFragment() as ProfileFragment).hideLoading()
                }
            }
            CONFIRMED -> {
                // Loading is set true only when the entered code has exactly 4 characters. A null
                // code gives false.
                fragment.viewModel.loading.value = fragment.codeInput.code?.length == 4
                if (o as Boolean) {
                    // The keyboard-hiding coroutine runs in the fragment's lifecycleScope, so it
                    // is tied to the fragment's lifecycle.
                    fragment.lifecycleScope.launch {
                        KeyboardHideCoroutine(fragment)
                    }
                }
            }
            ENABLE_CONFIRM -> {
                fragment.confirmButton.visibility = if (o as Boolean) View.VISIBLE else View.INVISIBLE
            }
            FORCE_ERROR -> {
                val res = o as ShowErrorEvent
                // When showErrors is set, the parent handles back navigation first and is then
                // given the exception.
                if (res.showErrors) {
                    (fragment.requireParentFragment() as ProfileFragment).handleBack()
                }
                (fragment.requireParentFragment() as ProfileFragment).handleError(res.exception)
            }
            else -> {
                // A false value does nothing. A true value hides the confirm button, colors the
                // underline and status with the error color, and shows the wrong-code messages.
                if (o as Boolean) {
                    fragment.confirmButton.visibility = View.INVISIBLE
                    fragment.confirmButton.visibility = View.INVISIBLE
                    fragment.codeInput.setUnderlineColor(ContextCompat.getColor(App.appContext, R.color.signupErrorTextColor))
                    fragment.confirmStatus.text = fragment.getString(R.string.signupConfirmWrongCode)
                    a_2.p(R.color.signupErrorTextColor, fragment.confirmStatus)
                    // A whitespace-only string is passed as the error, so the readable messages
                    // come from confirmStatus and descriptionStatus.
                    fragment.codeInput.setError("  ")
                    fragment.descriptionStatus.text = fragment.getString(R.string.signupConfirmWrongCodeDescription)
                }
            }
        }
    }

    /**
     * The values run from 0 to 4, though not in declaration order. Any other kind falls through to
     * the wrong-code branch.
     */
    companion object {
        const val CONFIRM_CODE = 2
        const val ENABLE_CONFIRM = 1
        const val FORCE_ERROR = 4

        const val CONFIRMED = 0
        const val DELAY_MINUTES_WAIT = 3

    }
}
