/*
 * Shows a new location edit fragment in the profile screen's content area, locks navigation and
 * gives the main activity the location-editing title.
 */
package app.screens

import androidx.fragment.app.commit
import app.ui.LocationFragment
import ru.cyvezo.transport.activity.NewMainActivity
import ru.rustore.geo.R

class OpenLocationEdit(private val fragment: ProfileFragment) {
    suspend operator fun invoke() {
        fragment.showErrorCode(fragment.mode)
        fragment.refresh()
        fragment.userSession = LocationFragment()
        fragment.childFragmentManager.commit {
            replace(R.id.content, fragment.userSession!!, "edit_location_fragment")
        }
        // commit() only schedules the transaction, so the lock is set before the new fragment is
        // attached.
        fragment.setNavigationLocked(true)
        val activity = fragment.activity as NewMainActivity
        NewMainActivity.openScreen(8, fragment.getString(net.payiq.ekarta.R.string.appBarTitleLocationEdit), null, activity, false)
    }
}
