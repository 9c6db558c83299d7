package ru.brisarex.geo.data

/**
 * What the camera follows.
 */
enum class MapMode {
    Initial, Free, FollowLocation, FollowBearingAndLocation
}
