/*
 * Replaces a ProfileFragment's content with a new SettingsFragment held in sessionManager and
 * tagged "settings_fragment". It then unlocks navigation and calls openScreen with the profile
 * title. Forward opening slides in from the top and exits through the bottom. Reverse has no enter
 * animation and exits to the right.
 */
package app.screens

import app.ui.SettingsFragment
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

internal class SettingsScreenOpener(
    private val fragment: ProfileFragment,
    private val reverse: Boolean
) {

    fun open() {
        fragment.showErrorCode(fragment.mode)
        fragment.sessionManager = SettingsFragment()
        val transaction = fragment.childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            if (!reverse) R.anim.fragment_transition_slide_in_top else R.anim.fragment_transition_without_anim,
            if (!reverse) R.anim.fragment_transition_slide_in_bottom else R.anim.fragment_transition_slide_in_right
        )
        transaction.replace(ru.rustore.geo.R.id.content, fragment.sessionManager!!, "settings_fragment")
        transaction.commit()
        // Unlocking here undoes the lock set by the pay-method and virtual-card openers.
        fragment.setNavigationLocked(false)
        val activity = fragment.activity as NewMainActivity
        NewMainActivity.openScreen(8, fragment.getString(R.string.appBarTitleProfile), null, activity, false)
    }
}
