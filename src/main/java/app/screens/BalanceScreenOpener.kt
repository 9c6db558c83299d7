/*
 * Shows the balance screen inside a TransportCardFragment's content container, then shows the tabs
 * and sets the balance title. When reverse is set and a visible history fragment sits over an
 * existing hidden transfer fragment, it just hides one and shows the other. Otherwise it builds a
 * new CardBalanceFragment and replaces the container under the tag "balance_fragment".
 */
package app.screens

import app.ui.CardBalanceFragment
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

internal class BalanceScreenOpener(
    private val fragment: TransportCardFragment,
    private val reverse: Boolean
) {

    fun open() {
        fragment.showMessageCode(fragment.mode)
        val anim = R.anim.fragment_transition_without_anim
        val current = fragment.historyFragment
        val target = fragment.transferFragment
        // All four checks must pass for the swap; if either fragment is null or the target is
        // already visible, a fresh fragment is built instead.
        if (reverse && current != null && current.isVisible && target != null && target.isHidden) {
            // Both fragments already exist: swap the visible one for the hidden balance fragment
            val transaction = fragment.childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                anim,
                R.anim.fragment_transition_slide_in_bottom
            )
            transaction.hide(current)
            transaction.show(target)
            transaction.commit()
        } else {
            // Only the reverse path passes the shared view model's selectedColorId; the forward
            // path passes null.
            fragment.transferFragment = CardBalanceFragment(
                if (reverse) fragment.getSharedCardInfoViewModel().selectedColorId else null
            )
            val transaction = fragment.childFragmentManager.beginTransaction()
            // Forward opening slides in from the top with no exit animation, while reverse has no
            // enter animation and slides out to the right.
            transaction.setCustomAnimations(
                if (!reverse) R.anim.fragment_transition_slide_in_top else anim,
                if (reverse) R.anim.fragment_transition_slide_in_right else anim
            )
            transaction.replace(ru.rustore.geo.R.id.content, fragment.transferFragment!!, "balance_fragment")
            transaction.commit()
        }
        // The tabs and the title are set the same way whichever branch ran.
        fragment.setTabVisibility(true)
        val activity = fragment.activity as NewMainActivity
        NewMainActivity.openScreen(8, fragment.getString(R.string.appBarTitleBalance), null, activity, false)
    }
}
