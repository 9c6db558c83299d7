/*
 * Replaces a TransportCardFragment's content with a new CardNumberFragment kept in its
 * balanceFragment field, with slide animations only when reverse is false. It then sets tab
 * visibility from a feature flag and applies the transport-card title. Any exception is swallowed,
 * so a failure partway through leaves the earlier steps applied.
 */
package app.screens

import app.settings.FeatureFlags
import app.ui.CardNumberFragment
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

internal class CardNumberScreenOpener(
    private val fragment: TransportCardFragment,
    private val reverse: Boolean
) {

    fun open() {
        fragment.showMessageCode(fragment.mode)
        try {
            fragment.balanceFragment = CardNumberFragment()
            val transaction = fragment.childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                if (!reverse) R.anim.fragment_transition_slide_in_top else R.anim.fragment_transition_without_anim,
                if (!reverse) R.anim.fragment_transition_slide_in_bottom else R.anim.fragment_transition_without_anim
            )
            transaction.replace(ru.rustore.geo.R.id.content, fragment.balanceFragment!!, "card_number_fragment")
            transaction.commit()
            // Tabs show only when FeatureFlags.hasCardModeOne() returns true.
            fragment.setTabVisibility(FeatureFlags.hasCardModeOne())
            (fragment.activity as NewMainActivity).setAppBarTitle(fragment.getString(R.string.appBarTitleTransportCard))
        } catch (_: Exception) {
        }
    }
}
