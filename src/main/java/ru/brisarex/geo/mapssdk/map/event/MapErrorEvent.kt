package ru.brisarex.geo.mapssdk.map.event

/**
 * The page reported that the map finished loading with an error.
 */
class MapErrorEvent(
    private val userInitiated: Boolean = false
) : MapEvent() {
    override val isUserInitiated: Boolean
        get() = userInitiated
}
