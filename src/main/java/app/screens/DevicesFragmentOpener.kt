/*
 * Switches the profile host to the device list. It updates the error display with host.mode and
 * refreshes. It then adds a DeviceListFragment child, keeps it in host.childFragment, locks
 * navigation and sets the app bar title through NewMainActivity.showPage.
 */
package app.screens

import app.ui.DeviceListFragment
import ru.cyvezo.transport.activity.NewMainActivity

internal class DevicesFragmentOpener(private val host: ProfileFragment) {

    /**
     * Открывает экран со списком закреплённых устройств пользователя.
     */
    fun open() {
        host.showErrorCode(host.mode)

        host.refresh()

        host.childFragment = DeviceListFragment()

        host.childFragmentManager.beginTransaction()
            .add(ru.rustore.geo.R.id.content, host.childFragment!!, "devices_fragment")
            .commit()

        host.setNavigationLocked(true)

        NewMainActivity.showPage(
            8,
            host.getString(net.payiq.ekarta.R.string.appBarTitleDevices),
            null,
            host.activity as NewMainActivity,
            false
        )
    }
}
