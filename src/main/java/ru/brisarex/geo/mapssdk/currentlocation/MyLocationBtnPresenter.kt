/*
 * Keeps a my-location button and a map view in step with location fixes from one bus and with map
 * view events. initialize must run first: it stores both delegates, subscribes to map events,
 * applies the configured compass mode, marks the button in progress, turns on location following
 * and subscribes to fixes. While the button is in progress, clicks only reset the bearing and map
 * gestures are ignored. After the first fix clears that flag, clicks cycle a FollowState and
 * animated gestures switch to Free. release unsubscribes and drops both delegates.
 */
package ru.brisarex.geo.mapssdk.currentlocation

import ru.brisarex.geo.data.CompassLocationMode
import ru.brisarex.geo.data.MapLocation
import ru.brisarex.geo.data.MapMode
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.brisarex.geo.mapssdk.map.event.MapBoundsEvent
import ru.brisarex.geo.mapssdk.map.event.MapViewEvent
import ru.brisarex.geo.mapssdk.map.event.MapLongClickEvent
import ru.brisarex.geo.mapssdk.map.event.ScreenLocationEvent
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.MapGlobalConfigKt.getMapGlobalConfig

internal class MyLocationBtnPresenter(
    private val locationEventBus: EventBus<MapLocation>,
    private val myLocationBtnEventBus: CurrentLocationEventBus
) : MyLocationBtnController {

    private var button: MyLocationBtnDelegate? = null
    private var mapView: MapViewDelegate? = null

    private var lastLocation: MapLocation? = null
    private var subscribed = false

    /**
     * This starting value is replaced in initialize by applyCompassMode.
     */
    private var state: FollowState = FollowState.NotActive

    override fun initialize(view: MyLocationBtnDelegate, mapViewDelegate: MapViewDelegate) {

        button = view
        mapView = mapViewDelegate

        mapViewDelegate.subscribe(::onMapEvent)

        applyCompassMode()

        // The flag stays set until onLocationEvent receives its first fix.
        button?.setInProgress(true)
        mapViewDelegate.followLocation(true)

        subscribeLocation()

        myLocationBtnEventBus.onInitialized()
    }

    override fun onClick() {

        // Before the first fix, a click animates the bearing to 0 and skips the bus notice and
        // state change.
        if (button?.isInProgress() == true) {
            mapView?.setBearing(0f, true)
            return
        }

        myLocationBtnEventBus.onButtonClicked()
        toggleState()
        mapView?.followLocation(true)
    }

    override fun release() {
        mapView?.unsubscribe(::onMapEvent)
        unsubscribeLocation()

        mapView = null
        button = null
    }

    override fun setMode(mode: MapMode) {
        // For Initial, only the configured compass mode is reapplied, without applyState, so
        // following is left unchanged. Any unlisted mode is ignored.
        state = when (mode) {
            MapMode.Free -> FollowState.Free
            MapMode.FollowLocation,
            MapMode.FollowBearingAndLocation -> FollowState.Active
            MapMode.Initial -> {
                applyCompassMode()
                return
            }
            else -> return
        }

        applyState()
    }


    private fun subscribeLocation() {
        // applyState calls this on every Active or NotActive change, so the flag stops the handler
        // from being registered twice.
        if (!subscribed) {
            locationEventBus.subscribe(::onLocationEvent)
            subscribed = true
        }
    }

    private fun unsubscribeLocation() {
        locationEventBus.unsubscribe(::onLocationEvent)
        subscribed = false
    }

    private fun toggleState() {
        // From Free, one click goes to NotActive and a second to Active.
        state = when (state) {
            FollowState.Active -> FollowState.NotActive
            FollowState.NotActive -> FollowState.Active
            FollowState.Free -> FollowState.NotActive
        }
        applyState()
    }

    private fun applyState() {

        when (state) {

            FollowState.Active -> {
                button?.setActive()
                subscribeLocation()
                mapView?.followLocation(true)
                // The map recentres only if a fix is stored and the map is still attached.
                // Otherwise only following is switched on.
                val loc = lastLocation ?: return
                val mv = mapView ?: return
                mv.setCenter(loc, false)
            }

            FollowState.NotActive -> {
                button?.setNotActive()
                subscribeLocation()
                mapView?.followLocation(true)
                val loc = lastLocation ?: return
                val mv = mapView ?: return
                mv.setCenter(loc, false)
            }

            // Location stays subscribed here, so fixes keep updating the marker while the user
            // pans.
            FollowState.Free -> {
                button?.setFree()
                mapView?.followLocation(false)
            }
        }
    }

    private fun onLocationEvent(location: MapLocation) {

        val b = button
        // The first event repaints the button for whatever state was set while waiting.
        if (b?.isInProgress() == true) {
            button?.setInProgress(false)

            when (state) {
                FollowState.Active -> button?.setActive()
                FollowState.NotActive -> button?.setNotActive()
                FollowState.Free -> button?.setFree()
            }
        }

        // A fix without latitude or longitude still clears the progress flag but is not stored or
        // drawn. A fix equal to the stored one is skipped.
        if (location.latitude != null &&
            location.longitude != null
        ) {
            if (lastLocation != location) {
                lastLocation = location
                mapView?.setCurrentLocation(location)
            }
        }
    }

    // A user gesture on the map switches the button to free mode once the first fix has arrived.
    private fun onMapEvent(event: MapViewEvent) {

        // Only animated bounds, screen-location or long-click events count.
        val userGesture =
            (event is MapBoundsEvent || event is ScreenLocationEvent || event is MapLongClickEvent) &&
                    event.isAnimated

        if (!userGesture) return

        if (button?.isInProgress() == false) {
            button?.setFree()
            state = FollowState.Free
            mapView?.followLocation(false)
        }
    }

    private fun applyCompassMode() {
        // The mode comes from the global start options. Any other value throws
        // IllegalStateException.
        when (getMapGlobalConfig().startOptions.compassLocationMode) {

            CompassLocationMode.FreeArrow -> {
                state = FollowState.NotActive
                button?.setNotActive()
            }

            CompassLocationMode.StableArrow -> {
                state = FollowState.Active
                button?.setActive()
            }

            CompassLocationMode.Paired -> {
                state = FollowState.Free
                button?.setFree()
            }

            else -> error("No such state")
        }
    }
}
