/*
 * Each instance casts the incoming value to the type its kind expects. It must therefore be
 * registered only on a source of that type, or onChanged throws. All three branches reach the host
 * through a cast to NewMainActivity, which throws if the fragment is detached or hosted elsewhere.
 */
package app.ui

import app.cards.ServiceAdapter
import app.events.ShowErrorEvent
import androidx.lifecycle.Observer
import ru.cyvezo.transport.api.models.service.ServiceItem
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * One observer type serves three sources, chosen by kind: 0 shows or hides progress, 1 rebuilds
 * the services grid, and any other value shows the error the services' load posted.
 */
class MainScreenObserver(
    val owner: ServicesFragment2,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null value makes this cast throw, so the progress source must always hold a
                // Boolean.
                val active = value as Boolean
                val i = ServicesFragment2.DEFAULT_FLAG
                if (active) {
                    (owner.activity as NewMainActivity).showProgress()
                    return
                }
                (owner.activity as NewMainActivity).hideProgress()
            }
            1 -> {
                val list = value as List<ServiceItem?>?
                val i = ServicesFragment2.DEFAULT_FLAG
                // A null list gives an empty grid instead of keeping the previous adapter.
                val gridAdapter = ServiceAdapter(list ?: emptyList<ServiceItem?>())
                // Every change replaces the adapter on the fragment and on servicesTable. The
                // selection callback is then attached to the new adapter, so only the newest
                // adapter opens services.
                owner.adapter = gridAdapter
                owner.servicesTable.setAdapter(gridAdapter)
                owner.adapter.onServiceSelected = { service: Any? -> owner.openService(service as ServiceItem) }
            }
            else -> {
                // A null event is ignored, so resetting the error source to null shows nothing.
                val cardAction = value as ShowErrorEvent?
                val i = ServicesFragment2.DEFAULT_FLAG
                if (cardAction != null) {
                    (owner.requireActivity() as NewMainActivity).showError(cardAction.exception)
                }
            }
        }
    }
}
