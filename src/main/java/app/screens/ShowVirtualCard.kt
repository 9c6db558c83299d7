/*
 * Switches the transport card fragment to the virtual card view. It shows the mode's message and
 * starts a loading-view update. It then adds a virtual card fragment built from the constructor
 * values and hides the tabs. Finally it points the activity's details panel and title at the new
 * fragment.
 */
package app.screens

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.ui.VirtualCardFragment

class ShowVirtualCard(
    private val fragment: TransportCardFragment,
    private val isDemo: Boolean,
    private val isLagacy: Boolean,
    private val id: String,
    private val isRegistered: Boolean,
    private val tabId: String,
    private val skipIntro: Boolean
) {
    suspend operator fun invoke() {
        fragment.showMessageCode(fragment.mode)
        // Launched in the fragment's lifecycle scope and not awaited, so the fragment swap below
        // proceeds at once.
        fragment.lifecycleScope.launch(block = UpdateLoadViewCoroutine(fragment, true, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        try {
            fragment.dashboardFragment = VirtualCardFragment(isDemo, isLagacy, id, isRegistered, tabId)
            fragment.childFragmentManager.beginTransaction().apply {
                // With skipIntro true both animations are the no-op transition; with false the
                // fragment enters sliding from the top and the bottom slide is used as the exit.
                setCustomAnimations(if (skipIntro) R.anim.fragment_transition_without_anim else R.anim.fragment_transition_slide_in_top, if (!skipIntro) R.anim.fragment_transition_slide_in_bottom else R.anim.fragment_transition_without_anim)
                add(R.id.content, fragment.dashboardFragment!!, "virtual_card_fragment")
                commit()
            }
            fragment.setTabVisibility(false)
            // While it shows, the HCE service answers a terminal (AppHelper.isMainScreenVisible).
            (fragment.activity as NewMainActivity).detailsPanel = ru.cyvezo.transport.activity.DetailsPanel(fragment.dashboardFragment!!)
            (fragment.activity as NewMainActivity).setAppBarTitle(fragment.getString(R.string.appBarTitleVirtualCard))
        } catch (e: Exception) {
            // failures while switching the screen are ignored
        }
    }
}
