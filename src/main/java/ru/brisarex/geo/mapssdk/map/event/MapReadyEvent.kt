package ru.brisarex.geo.mapssdk.map.event

/**
 * The page has loaded and is ready to create the map.
 */
class MapReadyEvent(
    private val userInitiated: Boolean = false
) : MapEvent() {
    override val isUserInitiated: Boolean
        get() = userInitiated
}
