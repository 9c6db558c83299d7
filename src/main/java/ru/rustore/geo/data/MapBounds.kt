/*
 * Two opposite corners of a box; each defaults to an empty LatLon.
 */
package ru.rustore.geo.data

data class MapBounds(
    val southwest: LatLon = LatLon(),
    val northeast: LatLon = LatLon()
)
