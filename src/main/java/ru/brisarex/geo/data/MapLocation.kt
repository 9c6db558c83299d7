package ru.brisarex.geo.data

/**
 * A device or map position with the optional fix details that come with it.
 */
data class MapLocation(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val speed: Float? = null,
    val bearing: Float? = null,
    val accuracy: Float? = null,
    val altitude: Double? = null,
    val zoom: Double? = null,
    val heading: Float? = null,
) {
    companion object {
        val EMPTY = MapLocation()
    }
}
