/*
 * Opens personal-data editing inside the profile screen: a new edit fragment replaces the content,
 * navigation is locked and the main activity shows the matching title.
 */
package app.screens

import androidx.fragment.app.commit
import app.ui.PersonalEditFragment
import ru.cyvezo.transport.activity.NewMainActivity
import ru.rustore.geo.R

class OpenProfileEdit(private val fragment: ProfileFragment) {
    suspend operator fun invoke() {
        fragment.showErrorCode(fragment.mode)
        fragment.refresh()
        fragment.cardStore = PersonalEditFragment()
        fragment.childFragmentManager.commit {
            // Registered under the tag "profile_fragment", so tag lookups find the edit fragment
            // by that name.
            replace(R.id.content, fragment.cardStore!!, "profile_fragment")
        }
        fragment.setNavigationLocked(true)
        val activity = fragment.activity as NewMainActivity
        NewMainActivity.openScreen(8, fragment.getString(net.payiq.ekarta.R.string.appBarTitlePersonalEdit), null, activity, false)
    }
}
