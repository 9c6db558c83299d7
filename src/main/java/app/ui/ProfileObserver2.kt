/*
 * Observer attached to a DeviceListFragment, with kind choosing how the value is read. Kind 0
 * takes a device list, stores it and the current region id in the adapter, then redraws the whole
 * list. Kind 1 sends a ShowErrorEvent to the parent ProfileFragment. Any other kind takes a
 * Boolean that calls refresh on true and hideLoading on false.
 */
package app.ui

import androidx.lifecycle.Observer
import app.screens.ProfileFragment
import app.settings.Settings
import app.cards.DeviceListAdapter

class ProfileObserver2(private val owner: DeviceListFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val list = o as List<*>
                val adapter: DeviceListAdapter = owner.deviceAdapter
                adapter.devices = list
                adapter.selectedId = Settings.regionId
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val action = o as app.events.ShowErrorEvent
                // When showErrors is set the parent handles back first. The error is passed to
                // handleError in both cases.
                if (action.showErrors) (owner.requireParentFragment() as ProfileFragment).handleBack()
                (owner.requireParentFragment() as ProfileFragment).handleError(action.exception)
            }
            else -> {
                val value = o as Boolean
                if (value) (owner.requireParentFragment() as ProfileFragment).refresh() else (owner.requireParentFragment() as ProfileFragment).hideLoading()
            }
        }
    }
}
