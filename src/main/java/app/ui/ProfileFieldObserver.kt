/*
 * One observer class serves several LiveData sources of an email edit fragment, and its int type
 * chooses how each emitted value is handled. Every type except 2 casts the value to Boolean, while
 * type 2 expects a ShowErrorEvent. A value of the wrong type throws ClassCastException. Loading,
 * messages and error handling are sent to the parent fragment, which must be a ProfileFragment or
 * the cast fails.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.errors.ApiException
import app.events.ShowErrorEvent
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import app.screens.ProfileFragment
import app.settings.SettingsStore

class ProfileFieldObserver(private val ws: EmailEditFragment, private val type: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                if (value as Boolean) {
                    ws.editEmail.setText(SettingsStore.getEmail())
                }
            }

            1 -> {
                if (value as Boolean) {
                    (ws.requireParentFragment() as ProfileFragment).showLoading()
                } else {
                    (ws.requireParentFragment() as ProfileFragment).hideLoading()
                }
            }

            2 -> {
                val ca = value as ShowErrorEvent
                // With showErrors set, the parent refreshes before the error is reported, so the
                // report is shown on the refreshed screen.
                if (ca.showErrors)
                    (ws.requireParentFragment() as ProfileFragment).refresh()
                val ex = ca.exception
                // API code 1 shows the busy email snackbar; any other exception, including a
                // non-API one, goes to the parent's general error handling.
                if (ex is ApiException && ex.code == 1) {
                    (ws.requireParentFragment() as ProfileFragment).showMessage(ws.getString(R.string.snackbarErrorEmailBusy))
                } else {
                    (ws.requireParentFragment() as ProfileFragment).handleError(ex)
                }
            }

            3 -> {
                // Only true acts: the same-email check runs on the current text first, then
                // onEmailEntered is launched in the parent's lifecycle scope.
                if (value as Boolean) {
                    ws.viewModel.checkSameEmail(ws.editEmail.text.toString())
                    val profileFragment = ws.requireParentFragment() as ProfileFragment
                    profileFragment.lifecycleScope.launch {
                        profileFragment.onEmailEntered()
                    }
                }
            }

            4 -> {
                val isError = value as Boolean
                ws.lifecycleScope.launch {
                    ws.updateEmailError(isError)
                }
            }

            else -> {
                // Any type outside 0 to 4 drives the next button: true shows it, and false hides
                // it with GONE so it takes no layout space.
                val buttonNext = ws.buttonNext
                buttonNext.visibility = if (!(value as Boolean)) View.GONE else View.VISIBLE
            }
        }
    }
}
