package ru.brisarex.geo.mapssdk.map.event

/**
 * The map bearing changed.
 */
open class RotateEvent(
    private val userInitiated: Boolean = false,
    val bearing: Double,
) : MapEvent() {
    override val isUserInitiated: Boolean
        get() = userInitiated
}

/**
 * A rotation started.
 */
class RotateStartEvent(userInitiated: Boolean = false, bearing: Double) : RotateEvent(userInitiated, bearing)

/**
 * A rotation ended.
 */
class RotateEndEvent(userInitiated: Boolean = false, bearing: Double) : RotateEvent(userInitiated, bearing)
