/*
 * Opens the purchase screen inside a transport card fragment. It adds a new PurchaseFragment, held
 * in the host's operationFragment field, to the child content container with a slide-in animation.
 * It then shows the tabs and sets the app bar title through NewMainActivity.
 */
package app.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.ui.PurchaseFragment

class PurchaseFragmentOpener(
    private val fragment: TransportCardFragment
) {

    fun open(scope: CoroutineScope) {
        fragment.showMessageCode(fragment.mode)

        try {
            fragment.operationFragment = PurchaseFragment()
            val transaction = fragment.childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_transition_slide_in_left,
                R.anim.fragment_transition_without_anim
            )

            transaction.add(
                R.id.content,
                fragment.operationFragment!!,
                "purchase_fragment"
            )

            transaction.commit()

            fragment.setTabVisibility(true)

            // Type 0 of the selected operation picks the add title and any other type picks the
            // change title. A null selected operation throws here.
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
            // The error is shown only while the scope is still active, so nothing is displayed
            // after cancellation.
            if (scope.isActive) {
                fragment.showError(e)
            }
        }
    }
}
