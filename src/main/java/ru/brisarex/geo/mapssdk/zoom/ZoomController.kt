package ru.brisarex.geo.mapssdk.zoom

import ru.brisarex.geo.mapssdk.map.MapViewDelegate

/**
 * Drives the zoom buttons and zooms the map when they are pressed.
 */
interface ZoomController {
    fun initialize(view: ZoomViewDelegate, mapViewDelegate: MapViewDelegate)

    fun release()

    fun onPlusButton()

    fun onMinusButton()
}
