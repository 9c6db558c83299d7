package ru.brisarex.geo.mapssdk.map.event

/**
 * The page's configuration event; also the bus's initial value.
 */
class EventConfig(
    private val userInitiated: Boolean = false
) : MapEvent() {
    override val isUserInitiated: Boolean
        get() = userInitiated
}
