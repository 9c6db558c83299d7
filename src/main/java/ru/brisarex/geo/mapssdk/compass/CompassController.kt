package ru.brisarex.geo.mapssdk.compass

import ru.brisarex.geo.data.MapMode
import ru.brisarex.geo.mapssdk.map.MapViewDelegate

/**
 * Drives a compass view from the map and the orientation sensors.
 */
interface CompassController {
    fun setMode(mode: MapMode)

    fun initialize(indicatorView: CompassViewDelegate, mapViewDelegate: MapViewDelegate)

    fun release()
}
