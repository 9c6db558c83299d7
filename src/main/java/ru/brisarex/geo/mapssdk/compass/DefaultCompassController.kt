/*
 * Links a compass view to a map view by turning map modes into compass modes and routing events to
 * the handler for the current compass mode. Each mode change returns a state, and that state is
 * applied with both views, the magnetometer bus and the sensor callback. Sensor vectors, map
 * events and location-button clicks all read the same current mode from the mode manager.
 * `initialize` stores the views and subscribes; `release` unsubscribes and drops them.
 */
package ru.brisarex.geo.mapssdk.compass

import ru.brisarex.geo.data.MapMode
import ru.brisarex.geo.data.Vector3
import ru.brisarex.geo.mapssdk.compass.handlers.map.CompassMapHandlers
import ru.brisarex.geo.mapssdk.compass.handlers.sensor.SensorHandlerSelector
import ru.brisarex.geo.mapssdk.compass.mode.CompassMode
import ru.brisarex.geo.mapssdk.compass.mode.CompassModeManager
import ru.brisarex.geo.mapssdk.currentlocation.CurrentLocationEventBus
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnEvent
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.brisarex.geo.mapssdk.map.event.MapBoundsEvent
import ru.brisarex.geo.mapssdk.map.event.MapLongClickEvent
import ru.brisarex.geo.mapssdk.map.event.MapViewEvent
import ru.brisarex.geo.mapssdk.map.event.ScreenLocationEvent

internal class DefaultCompassController(
    private val myLocationBtnEventBus: CurrentLocationEventBus,
    private val modeSwitcher: CompassModeManager,
    private val mapHandlerSelector: CompassMapHandlers,
    private val magnetometerEventBus: EventBus<Vector3>,
    private val sensorHandlerSelector: SensorHandlerSelector
) : CompassController {
    companion object {
        val DefaultMode = CompassMode.LiveArrow
    }

    private var compassView: CompassViewDelegate? = null
    private var mapView: MapViewDelegate? = null

    /**
     * Each map mode maps to one compass mode; `Initial` goes back to the manager's start mode
     * instead of naming one.
     */
    override fun setMode(mode: MapMode) {
        val state = when (mode) {
            MapMode.Initial -> modeSwitcher.resetToStartMode()
            MapMode.Free -> modeSwitcher.setMode(CompassMode.Paired)
            MapMode.FollowLocation -> modeSwitcher.setMode(CompassMode.LiveBackground)
            MapMode.FollowBearingAndLocation -> modeSwitcher.setMode(CompassMode.LiveArrow)
        }

        state.applyState(
            compassView,
            mapView,
            magnetometerEventBus,
            null, this::onSensorsEvent
        )
    }

    private fun onSensorsEvent(it: Vector3) {
        // `Vector3.EMPTY` readings are dropped, so handlers only get real magnetometer data.
        if (it != Vector3.EMPTY) {
            sensorHandlerSelector.selectHandler(modeSwitcher.getCurrentMode())
                .handle(it, compassView, mapView)
        }
    }

    private fun onCurrentLocationBtnClick(event: MyLocationBtnEvent) {
        // A null `mapView` makes the check false, so clicks before `initialize` or after `release`
        // are ignored.
        if (mapView?.isZoomRotateEnabled == true && event == MyLocationBtnEvent.ButtonClicked) {
            modeSwitcher.toggleMode().applyState(
                compassView,
                mapView,
                magnetometerEventBus,
                null, this::onSensorsEvent
            )
        }
    }

    private fun onMapEvent(event: MapViewEvent) {
        if (event is MapBoundsEvent || event is ScreenLocationEvent || event is MapLongClickEvent) {
            // Animated bounds, screen-location and long-click events force `Paired` mode; the
            // check stops `Paired` from being applied again.
            if (event.isAnimated && modeSwitcher.getCurrentMode() != CompassMode.Paired) {
                modeSwitcher.switchToPaired().applyState(
                    compassView,
                    mapView,
                    magnetometerEventBus,
                    null, this::onSensorsEvent
                )
            }
        }

        // Runs for every map event after any forced switch, so an animated move is handled in
        // `Paired` mode.
        mapHandlerSelector.handlerFor(modeSwitcher.getCurrentMode())
            .handle(event, compassView, mapView)
    }

    override fun initialize(view: CompassViewDelegate, mapViewDelegate: MapViewDelegate) {
        compassView = view
        mapView = mapViewDelegate

        mapViewDelegate.subscribe(this::onMapEvent)
        myLocationBtnEventBus.subscribe(this::onCurrentLocationBtnClick)

        // Applies the start mode at once rather than waiting for the first `setMode` call.
        modeSwitcher.resetToStartMode().applyState(
            compassView,
            mapViewDelegate,
            magnetometerEventBus,
            null, this::onSensorsEvent
        )
    }

    override fun release() {
        mapView?.unsubscribe(this::onMapEvent)
        myLocationBtnEventBus.unsubscribe(this::onCurrentLocationBtnClick)

        // After this, any callback still delivered passes null views to the handlers.
        compassView = null
        mapView = null
    }

}
