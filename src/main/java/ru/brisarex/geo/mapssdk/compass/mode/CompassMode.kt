package ru.brisarex.geo.mapssdk.compass.mode

/**
 * What the compass shows: a live arrow, a live turning background, or both paired with the map.
 */
enum class CompassMode {
    LiveArrow, LiveBackground, Paired
}
