package ru.rustore.geo.data

data class MapLocation(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val speed: Float? = null,
    val bearing: Float? = null,
    val accuracy: Float? = null,
    val altitude: Double? = null,
    val zoom: Double? = null,
) {
    companion object {
        /**
         * Every field is null, so a default MapLocation() compares equal to this.
         */
        val EMPTY = MapLocation()
    }
}
