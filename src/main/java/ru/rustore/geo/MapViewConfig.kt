/*
 * Holds a map view's startup settings, each with a default so callers set only what they change.
 */
package ru.rustore.geo

import ru.rustore.geo.data.CompassLocationMode
import ru.rustore.geo.data.MapLocation
import ru.rustore.geo.data.MapStyle

public data class MapViewConfig(
    val apiKey: String = "",
    val center: MapLocation = MapLocation(55.755864, 37.617698),
    val zoomLevel: Float = 15f,
    val style: MapStyle = MapStyle.Main,
    val compassLocationMode: CompassLocationMode = CompassLocationMode.FreeArrow
) {
    public companion object {
        /**
         * Built once and shared, so getDefault always returns the same instance.
         */
        private val DEFAULT: MapViewConfig = MapViewConfig()

        public fun getDefault(): MapViewConfig = DEFAULT
    }

}
