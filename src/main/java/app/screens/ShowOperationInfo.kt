/*
 * Opens the details screen for one operation inside a TransportCardFragment. It builds an
 * OperationFragment for operationId and stores it as historyFragment. It adds that fragment over
 * the content container and hides the list that is showing, then shows the tabs and sets an app
 * bar title with operationId in the subtitle. Any exception after showMessageCode is ignored, so a
 * failure partway through leaves the earlier steps in place.
 */
package app.screens

import app.ui.OperationFragment
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.operation.OperationItem

class ShowOperationInfo(private val fragment: TransportCardFragment, private val operationId: Int, private val operationItem: OperationItem?)  {

    suspend fun run() {
        fragment.showMessageCode(fragment.mode)
        try {
            fragment.historyFragment = OperationFragment(operationId, operationItem, fragment.sharedCardInfoViewModel.cardNumber, false)

            val paymentFragmentInner = fragment.paymentFragment
            when {
                // If the payment list is visible, the details slide in from the left over it.
                // Otherwise transferFragment is hidden and the details come in from the top; a
                // null transferFragment throws into the catch before commit.
                paymentFragmentInner != null && paymentFragmentInner.isVisible -> {
                    val ft = fragment.childFragmentManager.beginTransaction()
                    ft.setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim)
                    ft.hide(paymentFragmentInner)
                    ft.add(ru.rustore.geo.R.id.content, fragment.historyFragment!!, "operations_info_fragment")
                    ft.commit()
                }
                else -> {
                    val ft = fragment.childFragmentManager.beginTransaction()
                    ft.setCustomAnimations(R.anim.fragment_transition_slide_in_top, R.anim.fragment_transition_without_anim)
                    ft.hide(fragment.transferFragment!!)
                    ft.add(ru.rustore.geo.R.id.content, fragment.historyFragment!!, "operations_info_fragment")
                    ft.commit()
                }
            }

            // Runs only if the transaction above was built and committed without throwing.
            fragment.setTabVisibility(true)
            // mask 8: the argument left out takes its default
            NewMainActivity.openScreen(8, fragment.getString(R.string.appBarTitleOperation), String.format(fragment.getString(R.string.appbarSubtitleOperation), operationId), fragment.activity as NewMainActivity, false)

        } catch (e: Exception) {

        }
    }

}
