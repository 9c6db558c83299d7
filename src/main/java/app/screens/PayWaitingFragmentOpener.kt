/*
 * Opens a pay-waiting screen inside a transport card fragment. It adds a new PayWaitingFragment to
 * the child content container with a slide-in animation, hides the tabs and sets the app bar title
 * through NewMainActivity. If any step fails, the user is sent to the main activity instead.
 */
package app.screens

import kotlinx.coroutines.CoroutineScope
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.ui.PayWaitingFragment

class PayWaitingFragmentOpener(
    private val fragment: TransportCardFragment
) {

    fun open(scope: CoroutineScope) {
        fragment.showMessageCode(fragment.mode)

        try {
            // Stored in the host's recoveryFragment field before the transaction, so that the add
            // below can read it back.
            fragment.recoveryFragment = PayWaitingFragment()
            val transaction = fragment.childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_transition_slide_in_left,
                R.anim.fragment_transition_without_anim
            )

            transaction.add(
                R.id.content,
                fragment.recoveryFragment!!,
                "pay_waiting_fragment"
            )

            transaction.commit()

            fragment.setTabVisibility(false)

            // An operation of type 0 gets the add title and every other type gets the change
            // title. A null selected operation throws and lands in the fallback below.
            val titleResId = if (fragment.getSharedCardInfoViewModel().selectedOperation!!.type == 0) {
                R.string.appBarTitleOperationAdd
            } else {
                R.string.appBarTitleOperationChange
            }

            NewMainActivity.openScreen(
                8,
                fragment.getString(titleResId),
                null,
                fragment.activity as NewMainActivity,
                false
            )
        } catch (e: Exception) {
            // The fallback navigation is itself guarded, so a second failure is dropped silently.
            try {
                fragment.navigateToMainActivity()
            } catch (e1: Exception) {
            }
        }
    }
}
