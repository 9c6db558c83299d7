/*
 * Opens the payment-method selection screen inside a transport card fragment. It adds a new
 * SelectPaymentFragment, held in the host's cardDetailsFragment field, to the child content
 * container. It then shows the tabs and sets the app bar title through NewMainActivity.
 */
package app.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.ui.SelectPaymentFragment

class SelectPaymentFragmentOpener(
    private val fragment: TransportCardFragment,
    private val reverse: Boolean
) {

    fun open(scope: CoroutineScope) {
        fragment.showMessageCode(fragment.mode)

        try {
            fragment.cardDetailsFragment = SelectPaymentFragment()
            val transaction = fragment.childFragmentManager.beginTransaction()
            // With reverse false, the enter animation slides in from the left and the exit has
            // none. With reverse true, the enter has none and the exit uses the slide-in-right
            // animation.
            transaction.setCustomAnimations(
                if (!reverse) R.anim.fragment_transition_slide_in_left else R.anim.fragment_transition_without_anim,
                if (reverse) R.anim.fragment_transition_slide_in_right else R.anim.fragment_transition_without_anim
            )

            transaction.add(
                R.id.content,
                fragment.cardDetailsFragment!!,
                "select_payment_fragment"
            )

            transaction.commit()

            fragment.setTabVisibility(true)

            NewMainActivity.openScreen(
                8,
                fragment.getString(R.string.appBarTitleSelectPaymethod),
                null,
                fragment.activity as NewMainActivity,
                false
            )
        } catch (e: Exception) {
            // Errors are shown only while the scope is active, so a cancelled caller sees nothing.
            if (scope.isActive) {
                fragment.showError(e)
            }
        }
    }
}
