/*
 * Opens the amount-entry step inside a TransportCardFragment: launch reports the host's mode,
 * places a new CardAmountFragment in the content container, then sets the app bar title from the
 * selected operation.
 */
package app.screens

import androidx.fragment.app.commit

import net.payiq.ekarta.R

import ru.cyvezo.transport.activity.NewMainActivity

import app.ui.CardAmountFragment

class AmountFragmentLauncher(
    private val fragment: TransportCardFragment,
    private val fromLeft: Boolean) {

    fun launch() {
        fragment.showMessageCode(fragment.mode)
        fragment.cardSelectFragment = CardAmountFragment()
        fragment.childFragmentManager.commit {
            // With fromLeft true the new screen appears without animation and the old one leaves
            // with slide_in_right; with false the new one slides in from the left and the old one
            // stays still.
            setCustomAnimations(
                if (!fromLeft) R.anim.fragment_transition_slide_in_left else R.anim.fragment_transition_without_anim,
                if (fromLeft) R.anim.fragment_transition_slide_in_right else R.anim.fragment_transition_without_anim,
            )
            replace(ru.rustore.geo.R.id.content, fragment.cardSelectFragment!!, "amount_fragment")
        }
        fragment.toggleAppBarActions(true)
        (fragment.activity as NewMainActivity).updateAppBar(
            fragment.getString(
                if (fragment.sharedCardInfoViewModel.selectedOperation!!.type == 0) {
                    // Type 0 gives the Add title and any other type the Change title;
                    // selectedOperation must be set by now.
                    R.string.appBarTitleOperationAdd
                } else {
                    R.string.appBarTitleOperationChange
                },
            ),
            null,
            false,
        )
    }
}
