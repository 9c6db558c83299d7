/*
 * Opens the card-attach step inside a TransportCardFragment in the same order as the amount
 * launcher, but always sliding in from the left and passing false to toggleAppBarActions.
 */
package app.screens

import androidx.fragment.app.commit

import net.payiq.ekarta.R

import ru.cyvezo.transport.activity.NewMainActivity

import app.ui.AttachCardFragment

class AttachCardLauncher(private val fragment: TransportCardFragment) {

    fun launch() {
        fragment.showMessageCode(fragment.mode)
        // Any Exception from these steps is caught and dropped, so launch returns normally; steps
        // finished before it stay in effect.
        try {
            fragment.backExitFragment = AttachCardFragment()
            fragment.childFragmentManager.commit {
                setCustomAnimations(
                    R.anim.fragment_transition_slide_in_left,
                    R.anim.fragment_transition_without_anim,
                )
                replace(ru.rustore.geo.R.id.content, fragment.backExitFragment!!, "attach_card_fragment")
            }
            fragment.toggleAppBarActions(false)
            (fragment.activity as NewMainActivity).updateAppBar(
                fragment.getString(
                    if (fragment.sharedCardInfoViewModel.selectedOperation!!.type == 0) {
                        R.string.appBarTitleOperationAdd
                    } else {
                        R.string.appBarTitleOperationChange
                    },
                ),
                null,
                false,
            )
        } catch (_: Exception) {
        }
    }
}
