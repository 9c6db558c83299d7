/*
 * A map event naming a marker by id, with latitude and longitude, flagged user-initiated by
 * default.
 */
package ru.brisarex.geo.mapssdk.map.event

class MarkerClickEvent(
    private val userInitiated: Boolean = true,
    val markerId: String,
    val latitude: Double,
    val longitude: Double,
) : MapEvent(){
    override val isUserInitiated: Boolean
        get() = userInitiated
}
