/*
 * Hides the soft keyboard for the focused view, which must exist, then puts the parent profile
 * screen into its loading state.
 */
package app.ui

import android.view.inputmethod.InputMethodManager
import app.screens.ProfileFragment

fun KeyboardHideCoroutine(fragment: EmailEditConfirmFragment) {
    val imm = fragment.requireActivity().getSystemService("input_method") as InputMethodManager
    imm.hideSoftInputFromWindow(fragment.requireActivity().getCurrentFocus()!!.windowToken, 0)
    (fragment.requireParentFragment() as ProfileFragment).showLoading(true)
}
