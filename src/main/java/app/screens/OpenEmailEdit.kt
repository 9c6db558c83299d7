/*
 * Swaps the profile screen's child content for a new email edit fragment, locks navigation and has
 * the main activity show the email-edit title.
 */
package app.screens

import androidx.fragment.app.commit
import app.ui.EmailEditFragment
import ru.cyvezo.transport.activity.NewMainActivity
import ru.rustore.geo.R

class OpenEmailEdit(private val fragment: ProfileFragment) {
    suspend operator fun invoke() {
        fragment.showErrorCode(fragment.mode)
        fragment.refresh()
        // Stored on the host first, since the replace reads it back with a non-null assertion.
        fragment.dataSource = EmailEditFragment()
        fragment.childFragmentManager.commit {
            replace(R.id.content, fragment.dataSource!!, "edit_email_fragment")
        }
        fragment.setNavigationLocked(true)
        val activity = fragment.activity as NewMainActivity
        NewMainActivity.openScreen(8, fragment.getString(net.payiq.ekarta.R.string.appBarTitleEmailEdit), null, activity, false)
    }
}
