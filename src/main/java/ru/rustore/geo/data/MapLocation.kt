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
    /**
     * The optimiser's default-arguments form (values, mask, marker) that the Java callers use: the
     * values left out are passed as null, which is also their default.
     */
    constructor(
        latitude: Double?, longitude: Double?, speed: Float?, bearing: Float?, accuracy: Float?,
        altitude: Double?, zoom: Double?, @Suppress("UNUSED_PARAMETER") mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(latitude, longitude, speed, bearing, accuracy, altitude, zoom)

    companion object {
        /**
         * Every field is null, so a default MapLocation() compares equal to this.
         */
        val EMPTY = MapLocation()
    }
}
