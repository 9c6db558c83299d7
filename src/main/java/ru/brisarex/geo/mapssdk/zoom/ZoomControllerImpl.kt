/*
 * Keeps the map's plus and minus zoom buttons in step with the map's zoom level and passes button
 * presses on to the map. initialize stores both delegates and subscribes to map events, and each
 * ZoomEndEvent then decides again which button to disable against fixed bounds. A press zooms by
 * half a level, but only when the map reports zoom and rotate as enabled; release unsubscribes and
 * drops the map reference.
 */
package ru.brisarex.geo.mapssdk.zoom

import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.brisarex.geo.mapssdk.map.event.MapViewEvent
import ru.brisarex.geo.mapssdk.map.event.ZoomEndEvent

internal class ZoomControllerImpl : ZoomController {

    private var mapView: MapViewDelegate? = null
    private var zoomView: ZoomViewDelegate? = null

    override fun initialize(view: ZoomViewDelegate, mapViewDelegate: MapViewDelegate) {
        mapView = mapViewDelegate
        zoomView = view

        mapViewDelegate.subscribe(::onMapEvent)
    }

    private fun onMapEvent(mapEvent: MapViewEvent) {
        updateZoomButtons(mapEvent)
    }

    private fun updateZoomButtons(mapEvent: MapViewEvent) {

        // Event types other than ZoomEndEvent are ignored, so the buttons keep their last state.
        when (mapEvent) {
            is ZoomEndEvent -> {
                val zoomEvent = mapEvent
                when {
                    // The bounds are checked in order, so a zoom of 20 disables plus and enables
                    // minus, a zoom of 1 disables minus, and a zoom of 10.5 enables both.
                    zoomEvent.zoom >= MAX_ZOOM -> {
                        zoomView?.disablePlus(true)
                        zoomView?.disableMinus(false)
                    }
                    zoomEvent.zoom <= MIN_ZOOM -> {
                        zoomView?.disableMinus(true)
                        zoomView?.disablePlus(false)
                    }
                    else -> {
                        zoomView?.disablePlus(false)
                        zoomView?.disableMinus(false)
                    }
                }
            }
        }
    }

    override fun release() {
        // Once mapView is null, later button presses do nothing.
        mapView?.unsubscribe(::onMapEvent)
        mapView = null
    }

    override fun onPlusButton() {
        // Nothing happens when no map is set or when the map reports zoom and rotate as disabled.
        mapView?.takeIf { it.isZoomRotateEnabled() }
            ?.run { zoomIn(ZOOM_STEP, true) }
    }

    override fun onMinusButton() {
        mapView?.takeIf { it.isZoomRotateEnabled() }
            ?.run { zoomOut(ZOOM_STEP, true) }
    }

    companion object {
        private const val MAX_ZOOM = 20F
        private const val MIN_ZOOM = 1F
        private const val ZOOM_STEP = 0.5F
    }
}
