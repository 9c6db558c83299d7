/*
 * A long-click map event with latitude, longitude and screen location, flagged user-initiated
 * unless the caller passes false.
 */
package ru.brisarex.geo.mapssdk.map.event

import ru.brisarex.geo.data.ScreenLocation

class MapLongClickEvent (
    private val userInitiated: Boolean = true,
    val latitude: Double,
    val longitude: Double,
    val screenLocation: ScreenLocation,
) : MapEvent() {

    override val isUserInitiated: Boolean
        get() = userInitiated
}
