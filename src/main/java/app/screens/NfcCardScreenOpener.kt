/*
 * Replaces a TransportCardFragment's content with an NfcCardFragment built from the optional
 * Intent and stored in cardInfoFragment. It always uses the top and bottom slide animations, hides
 * the tabs and sets the transport-card title.
 */
package app.screens

import android.content.Intent
import app.ui.NfcCardFragment
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

internal class NfcCardScreenOpener(
    private val fragment: TransportCardFragment,
    private val intent: Intent?,
    private val animate: Boolean
) {

    fun open() {
        fragment.showMessageCode(fragment.mode)
        try {
            fragment.cardInfoFragment = NfcCardFragment(intent)
            val transaction = fragment.childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_transition_slide_in_top,
                R.anim.fragment_transition_slide_in_bottom
            )
            transaction.replace(ru.rustore.geo.R.id.content, fragment.cardInfoFragment!!, "card_nfc_fragment")
            transaction.commit()
            // Tabs are hidden on this screen, while the balance opener shows them.
            fragment.setTabVisibility(false)
            (fragment.activity as NewMainActivity).setAppBarTitle(fragment.getString(R.string.appBarTitleTransportCard))
        } catch (e: Exception) {
            // The exception's message is read and then dropped, so a failure leaves whatever state
            // the earlier steps set.
            e.localizedMessage
        }
    }
}
