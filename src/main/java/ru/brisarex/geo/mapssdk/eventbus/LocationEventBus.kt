package ru.brisarex.geo.mapssdk.eventbus

import android.os.Handler
import ru.brisarex.geo.data.LocationSource
import ru.brisarex.geo.data.MapLocation

internal class LocationEventBus(
    callbackHandler: Handler
) : BaseEventBus<MapLocation>(callbackHandler, MapLocation.EMPTY) {

    private var locationSource: LocationSource? = null

    /**
     * With subscribers present, sources are swapped at once. Without them, the source is only
     * stored and is activated at the first subscribe.
     */
    fun setLocationSource(source: LocationSource) {
        if (hasSubscribers()) {
            locationSource?.deactivate()
            source.activate(this::onLocationChanged)
        }
        locationSource = source
    }

    override fun subscribe(onEvent: (MapLocation) -> Unit) {
        // Checked before adding, so the source is activated only for the first subscriber.
        if (!hasSubscribers()) {
            locationSource?.activate(this::onLocationChanged)
        }
        super.subscribe(onEvent)
    }

    override fun unsubscribe(onEvent: (MapLocation) -> Unit) {
        // Ignored when nothing is subscribed, so deactivate is not repeated.
        if (!hasSubscribers()) {
            return
        }
        super.unsubscribe(onEvent)
        if (!hasSubscribers()) {
            locationSource?.deactivate()
        }
    }

    private fun onLocationChanged(location: MapLocation) {
        newEvent = location
    }
}
