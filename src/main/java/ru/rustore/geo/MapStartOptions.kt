package ru.rustore.geo

import ru.rustore.geo.data.CompassLocationMode
import ru.rustore.geo.data.LatLon
import ru.rustore.geo.data.MapStyle

/**
 * How the map starts: centre, zoom, style, compass mode and logo placement.
 */
data class MapStartOptions(
    val center: LatLon = LatLon(55.7505, 37.6165),
    val zoomLevel: Float = 15f,
    val style: MapStyle = MapStyle.Main,
    val compassLocationMode: CompassLocationMode = CompassLocationMode.FreeArrow,
    val logoConfig: LogoConfig = LogoConfig()
)

/**
 * The name the mappers use for [MapStartOptions].
 */
typealias MapStartOptions2 = MapStartOptions
