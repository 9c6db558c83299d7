/*
 * Feeds locations from a LocationSource into the base bus, whose setter posts each one to
 * subscribers on the handler thread. A local subscribers set is updated at once, not staged, and
 * keeps the source active only while anyone is subscribed.
 */
package ru.brisarex.geo.mapssdk.eventbus

import android.os.Handler
import ru.brisarex.geo.data.LocationSource
import ru.brisarex.geo.data.MapLocation

internal class LocationEventBus(
    callbackHandler: Handler
) : BaseEventBus<MapLocation>(callbackHandler, MapLocation.EMPTY) {

    private var locationSource: LocationSource? = null

    private val subscribers = LinkedHashSet<(MapLocation) -> Unit>()

    /**
     * While subscribed, the old source is deactivated and the new one activated; with no
     * subscribers the new source is only stored, and the next subscribe activates it.
     */
    fun setLocationSource(source: LocationSource) {
        if (subscribers.isNotEmpty()) {
            locationSource?.deactivate()
            source.activate(this::onLocationChanged)
        }
        locationSource = source
    }

    override fun subscribe(onEvent: (MapLocation) -> Unit) {
        if (subscribers.isEmpty()) {
            locationSource?.activate(this::onLocationChanged)
        }
        super.subscribe(onEvent)
        subscribers.add(onEvent)
    }

    override fun unsubscribe(onEvent: (MapLocation) -> Unit) {
        if (subscribers.isEmpty()) {
            return
        }
        super.unsubscribe(onEvent)
        subscribers.remove(onEvent)
        if (subscribers.isEmpty()) {
            locationSource?.deactivate()
        }
    }

    private fun onLocationChanged(location: MapLocation) {
        newEvent = location
    }
}
