/*
 * A coordinate pair whose latitude and longitude both default to null.
 */
package ru.rustore.geo.data

data class LatLon(
    val latitude: Double? = null,
    val longitude: Double? = null
)
