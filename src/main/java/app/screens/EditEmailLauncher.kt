/*
 * Puts a new EmailEditConfirmFragment into the profile's content container with a slide-in
 * animation, locks the host's navigation, and asks NewMainActivity to show the email-edit title.
 */
package app.screens

import app.ui.EmailEditConfirmFragment
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * Shows the email edit fragment in the profile's content container and updates the app bar title.
 */
internal class EditEmailLauncher(
    private val host: ProfileFragment,
) {

    fun launch() {
        host.showErrorCode(host.mode)
        // The new fragment is stored on the host first, because the replace below reads it back
        // from there with `!!`.
        host.dialogFragment = EmailEditConfirmFragment()
        val txn = host.childFragmentManager.beginTransaction()
        txn.setCustomAnimations(
            R.anim.fragment_transition_slide_in_left,
            R.anim.fragment_transition_without_anim,
        )
        // `replace` removes whatever fragment the content container already holds, and the tag
        // lets the fragment be found later by that name.
        txn.replace(ru.rustore.geo.R.id.content, host.dialogFragment!!, "edit_email_fragment")
        txn.commit()
        host.setNavigationLocked(true)
        NewMainActivity.openScreen(
            8,
            host.getString(R.string.appBarTitleEmailEdit),
            null,
            host.activity as NewMainActivity,
            false,
        )
    }
}
