/*
 * Handles the LiveData values of the personal-details edit screen. The caseId, fixed when the
 * observer is built, picks one of five handlers. They toggle the save button, refill the name
 * fields from Settings, or call the parent ProfileFragment. Each call to the parent uses
 * requireParentFragment and a cast, which throw if the fragment is not nested in a
 * ProfileFragment.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import app.events.ShowErrorEvent
import app.settings.Settings
import app.screens.ProfileFragment

/**
 * caseId selects what o holds: 0, 1, 2 and any id above 3 expect a Boolean, 3 expects a
 * ShowErrorEvent. A wrong or null value fails the cast.
 */
class ProfileFragmentObserver(val fragment: PersonalEditFragment, val caseId: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val b = fragment
        when (caseId) {
            0 -> {
                val b1 = o as Boolean
                // GONE rather than INVISIBLE, so the button also gives up its layout space.
                b.buttonSave.visibility = if (b1) View.VISIBLE else View.GONE
            }
            1 -> {
                val b1 = o as Boolean
                if (b1) {
                    // On false nothing happens, so the fields keep whatever the user typed.
                    b.editFirstName.setText(Settings.getFirstName())
                    b.editLastName.setText(Settings.getLastName())
                }
            }
            2 -> {
                val b1 = o as Boolean
                // True closes the editor. False sends the current field texts for validation
                // before telling the parent that saving happened.
                if (b1) {
                    (b.requireParentFragment() as ProfileFragment).closePersonalEdit()
                } else {
                    b.getViewModel().updateFormValidity(b.editFirstName.text.toString(), b.editLastName.text.toString())
                    (b.requireParentFragment() as ProfileFragment).onPersonalEditSaved()
                }
            }
            3 -> {
                val action = o as ShowErrorEvent
                // The refresh runs only when showErrors is set, and it comes before the result is
                // shown. showResult runs in both cases.
                if (action.showErrors) (b.requireParentFragment() as ProfileFragment).refreshProfile()
                (b.requireParentFragment() as ProfileFragment).showResult(action.exception)
            }
            else -> {
                val b1 = o as Boolean
                // This branch covers every caseId above 3 and any negative id.
                if (b1) (b.requireParentFragment() as ProfileFragment).refreshProfile()
            }
        }
    }

}
