package ru.brisarex.geo.mapssdk.map.event

/**
 * The map zoom changed; scale is the page's metres-per-pixel scale at that zoom.
 */
open class ZoomEvent(
    private val userInitiated: Boolean = false,
    val zoom: Double,
    val scale: Double,
) : MapEvent() {
    override val isUserInitiated: Boolean
        get() = userInitiated
}

/**
 * A zoom started.
 */
class ZoomStartEvent(userInitiated: Boolean = false, zoom: Double, scale: Double) : ZoomEvent(userInitiated, zoom, scale)

/**
 * A zoom ended.
 */
class ZoomEndEvent(userInitiated: Boolean = false, zoom: Double, scale: Double) : ZoomEvent(userInitiated, zoom, scale)
