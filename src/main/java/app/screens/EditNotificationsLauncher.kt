/*
 * Opens the notifications editor inside a ProfileFragment: reports the host's mode through
 * showErrorCode, slides a new NotificationsFragment in from the left, locks the host's navigation
 * and retitles the app bar.
 */
package app.screens

import androidx.fragment.app.commit

import net.payiq.ekarta.R

import ru.cyvezo.transport.activity.NewMainActivity

import app.ui.NotificationsFragment

class EditNotificationsLauncher(private val fragment: ProfileFragment) {

    fun launch() {
        fragment.showErrorCode(fragment.mode)
        fragment.notificationsFragment = NotificationsFragment()
        fragment.childFragmentManager.commit {
            setCustomAnimations(
                R.anim.fragment_transition_slide_in_left,
                R.anim.fragment_transition_without_anim,
            )
            // The tag lets the host's child manager find this screen later with findFragmentByTag.
            replace(
                ru.rustore.geo.R.id.content,
                fragment.notificationsFragment!!,
                "edit_notifications_fragment",
            )
        }
        fragment.setNavigationLocked(true)
        fragment.toggleAppBarActions(true)
        (fragment.activity as NewMainActivity).updateAppBar(
            fragment.getString(R.string.appBarTitleNotificationsEdit),
            null,
            false,
        )
    }
}
