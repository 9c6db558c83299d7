package app.ui

import android.view.View
import androidx.lifecycle.Observer
import app.events.ShowErrorEvent
import app.screens.ProfileFragment
import app.settings.Settings
import app.ui.Base64Codec
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem
import ru.cyvezo.transport.utils.SettingsKeys

/**
 * kind picks the payload type: 0 expects List<PaymethodItem>, 1 a ShowErrorEvent, any other value a
 * Boolean; a mismatched value throws ClassCastException.
 */
class PaymethodObserver(val owner: PaymethodListFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind){
            0 -> {
                val list = value as List<PaymethodItem>
                val adapter = owner.adapter
                val saved = Base64Codec.getString(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "paymethod", "")!!
                adapter.selectedId = saved
                adapter.items = list
                // Fall back to the first pay method when the saved one is missing from the list
                var found = false
                // An empty saved id skips the search, so the first item gets selected. Example:
                // saved "b", list [a, c] selects a and stores it.
                if (saved.length > 0) {
                    for (item in adapter.items) {
                        if (item.id == adapter.selectedId) found = true
                    }
                }
                if (!found) {
                    if (adapter.items.size > 0) {
                        // Throws if the first item's id is null.
                        adapter.selectedId = adapter.items[0].id!!
                        Base64Codec.putString(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "paymethod", adapter.selectedId)
                    }
                }
                adapter.notifyDataSetChanged()
                if(list.isEmpty()) owner.emptyText.visibility=View.VISIBLE else owner.emptyText.visibility=View.GONE
            }
            1 -> {
                val action = value as ShowErrorEvent
                // The error is always passed to handleError; handleBack runs first only when
                // showErrors is set.
                if (action.showErrors) (owner.requireParentFragment() as ProfileFragment).handleBack()
                (owner.requireParentFragment() as ProfileFragment).handleError(action.exception)
            }
            else -> {
                val loading = value as Boolean
                if (loading)(owner.requireParentFragment() as ProfileFragment).refresh()
                else (owner.requireParentFragment() as ProfileFragment).hideLoading()
            }
        }
    }
}
