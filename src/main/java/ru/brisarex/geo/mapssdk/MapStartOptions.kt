/*
 * Sets how a map first appears. By default it opens centred on one fixed LatLon at zoom 15, in the
 * Main style, with the FreeArrow compass mode and the default logo placement.
 */
package ru.brisarex.geo.mapssdk

import ru.brisarex.geo.data.CompassLocationMode
import ru.brisarex.geo.data.LatLon
import ru.brisarex.geo.data.MapStyle

data class MapStartOptions(
    val center: LatLon = LatLon(37.6165, 55.7505),
    val zoomLevel: Float = 15f,
    val style: MapStyle = MapStyle.Main,
    val compassLocationMode: CompassLocationMode = CompassLocationMode.FreeArrow,
    val logoConfig: LogoConfig = LogoConfig()
)
