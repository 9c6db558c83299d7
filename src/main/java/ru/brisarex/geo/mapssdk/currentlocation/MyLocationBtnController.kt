package ru.brisarex.geo.mapssdk.currentlocation

import ru.brisarex.geo.data.MapMode
import ru.brisarex.geo.mapssdk.map.MapViewDelegate

/**
 * Drives the my-location button from the map and the location source.
 */
interface MyLocationBtnController {
    fun initialize(view: MyLocationBtnDelegate, mapViewDelegate: MapViewDelegate)

    fun onClick()

    fun release()

    fun setMode(mode: MapMode)
}
