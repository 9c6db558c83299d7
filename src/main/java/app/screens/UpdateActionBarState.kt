/*
 * Applies the enabled value to the hosting main activity's action-bar flag and, when an action bar
 * exists, to its home-as-up button.
 */
package app.screens

import ru.cyvezo.transport.activity.NewMainActivity

class UpdateActionBarState(
    private val fragment: SignupFragment,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        try {
            (fragment.requireActivity() as NewMainActivity).actionBarEnabled = enabled
            // Each requireActivity() call can throw, so a failure here still leaves the flag
            // applied.
            if ((fragment.requireActivity() as NewMainActivity).supportActionBar != null) {
                (fragment.requireActivity() as NewMainActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(enabled)
            }
        } catch (ignore: Exception) {
            // Фрагмент отсоединен или не находится в правильной Activity.
        }
    }
}
