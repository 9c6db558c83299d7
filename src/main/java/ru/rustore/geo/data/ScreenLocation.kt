package ru.rustore.geo.data

/**
 * A point on the map view, in dp from its top-left corner.
 */
data class ScreenLocation(val x: Double, val y: Double)
