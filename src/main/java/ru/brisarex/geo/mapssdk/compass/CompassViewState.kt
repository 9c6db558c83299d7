package ru.brisarex.geo.mapssdk.compass

/**
 * Colour scheme of the compass: blue while the map follows the heading.
 */
enum class CompassViewState {
    Black, Blue
}
