/*
 * A map event holding latitude and longitude, flagged user-initiated by default.
 */
package ru.brisarex.geo.mapssdk.map.event

class MapScrollEvent(
    private val userInitiated: Boolean = true,
    val latitude: Double,
    val longitude: Double,
) : MapEvent(){
    override val isUserInitiated: Boolean
        get() = userInitiated
}
