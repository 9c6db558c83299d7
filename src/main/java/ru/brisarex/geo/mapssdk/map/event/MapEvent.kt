package ru.brisarex.geo.mapssdk.map.event

/**
 * An event the map page reports through the JS bridge.
 */
abstract class MapEvent {
    open val isUserInitiated: Boolean
        get() = false

    open val isAnimated: Boolean
        get() = false
}

/**
 * The name the web view code uses for [MapEvent].
 */
typealias MapViewEvent = MapEvent
