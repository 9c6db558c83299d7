/*
 * Handles observed values for the signup city screen, with kind choosing the branch. Kind 0 shows
 * the selected city name, kind 1 reports an error event, and any other kind treats the value as a
 * loading flag. Every branch except the first works through the parent, which must be a
 * SignupFragment. Action bar updates are launched in that parent's lifecycle scope.
 */
package app.ui

import app.screens.SignupFragment
import app.screens.UpdateActionBarState
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.events.ShowErrorEvent

class SignupObserver2(val fragment: SignupCityFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val regionName = value as String?
                fragment.selectedCityName?.text = regionName
            }
            1 -> {
                // A null event is ignored; otherwise the parent navigates up first and then
                // handles the exception.
                val cardAction = value as ShowErrorEvent?
                if (cardAction != null) {
                    (fragment.parentFragment as SignupFragment).navigateUp()
                    (fragment.parentFragment as SignupFragment).handleError(cardAction.exception)
                }
            }
            else -> {
                // The value must be a non-null Boolean, since null throws at the check below.
                val loaded = value as Boolean?
                if (loaded!!) {
                    (fragment.parentFragment as SignupFragment).refreshContent()
                    val signupFragment = fragment.parentFragment as SignupFragment
                    // Because this is launched in the parent's lifecycleScope, the update is
                    // cancelled when that fragment's lifecycle is destroyed.
                    signupFragment.lifecycleScope.launch { UpdateActionBarState(signupFragment, false)() }
                } else {
                    (fragment.parentFragment as SignupFragment).hideLoading()
                    val signupFragment = fragment.parentFragment as SignupFragment
                    val list = fragment.regionMapViewModel.regions.value
                    // A null region list counts as empty, so the flag is true only with two or
                    // more regions.
                    val multipleRegions = (list ?: emptyList()).size > 1
                    signupFragment.lifecycleScope.launch { UpdateActionBarState(signupFragment, multipleRegions)() }
                }
            }
        }
    }
}
