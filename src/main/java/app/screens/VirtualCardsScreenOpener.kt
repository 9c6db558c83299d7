/*
 * Opens the virtual card list inside a ProfileFragment, following the pay-method opener step for
 * step. It calls showErrorCode and refresh, replaces the content with a new VirtualCardsFragment
 * held in paymentFlow, locks navigation and calls openScreen with the virtual-cards title.
 */
package app.screens

import app.ui.VirtualCardsFragment
import ru.cyvezo.transport.activity.NewMainActivity
import ru.rustore.geo.R

internal class VirtualCardsScreenOpener(
    private val fragment: ProfileFragment
) {

    fun open() {
        fragment.showErrorCode(fragment.mode)
        fragment.refresh()
        fragment.paymentFlow = VirtualCardsFragment()
        val transaction = fragment.childFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment.paymentFlow!!, "virtual_list_fragment")
        transaction.commit()
        // Navigation stays locked until SettingsScreenOpener unlocks it.
        fragment.setNavigationLocked(true)
        val activity = fragment.activity as NewMainActivity
        NewMainActivity.openScreen(8, fragment.getString(net.payiq.ekarta.R.string.settingsVirtualCards), null, activity, false)
    }
}
