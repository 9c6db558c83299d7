/*
 * A map event carrying no data, flagged not user-initiated by default.
 */
package ru.brisarex.geo.mapssdk.map.event

class MapStateEvent(
    private val userInitiated: Boolean = false
) : MapEvent() {
    override val isUserInitiated: Boolean
        get() = userInitiated
}
