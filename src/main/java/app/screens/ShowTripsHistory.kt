/*
 * Switches the transport card fragment to the trips history list. It shows the message for the
 * current mode, then adds the list fragment over the content area with a slide-in from the top. It
 * then makes the tabs visible and opens the screen under the trips history title.
 */
package app.screens

import app.ui.TripsListFragment
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

class ShowTripsHistory(
    private val fragment: TransportCardFragment
) {
    suspend operator fun invoke() {
        fragment.showMessageCode(fragment.mode)
        try {
            fragment.cardListFragment = TripsListFragment()
            fragment.childFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.fragment_transition_slide_in_top, R.anim.fragment_transition_without_anim)
                add(R.id.content, fragment.cardListFragment!!, "trips_list_fragment")
                commit()
            }
            fragment.setTabVisibility(true)
            NewMainActivity.openScreen(8, fragment.getString(R.string.appBarTitleTripsHistory), null, fragment.activity as NewMainActivity, false)
        } catch (e: Exception) {
            // failures while switching the screen are ignored
        }
    }
}
