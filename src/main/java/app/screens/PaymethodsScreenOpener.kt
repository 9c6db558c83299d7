/*
 * Opens the payment-method list inside a ProfileFragment. It first calls showErrorCode and
 * refresh, then replaces the content container with a new PaymethodListFragment held in
 * balanceStore, using no custom animation. Finally it locks navigation and calls openScreen with
 * the pay-methods title.
 */
package app.screens

import app.ui.PaymethodListFragment
import ru.cyvezo.transport.activity.NewMainActivity
import ru.rustore.geo.R

internal class PaymethodsScreenOpener(
    private val fragment: ProfileFragment
) {

    fun open() {
        fragment.showErrorCode(fragment.mode)
        fragment.refresh()
        fragment.balanceStore = PaymethodListFragment()
        val transaction = fragment.childFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment.balanceStore!!, "paymethods_fragment")
        transaction.commit()
        // Navigation stays locked while the list is shown, and SettingsScreenOpener unlocks it
        // again.
        fragment.setNavigationLocked(true)
        val activity = fragment.activity as NewMainActivity
        NewMainActivity.openScreen(8, fragment.getString(net.payiq.ekarta.R.string.appBarTitlePaymethods), null, activity, false)
    }
}
