package ru.brisarex.geo.mapssdk.currentlocation.marker

/**
 * How the camera follows the location marker's heading.
 */
internal enum class FollowMode {
    ContinueFollow, FollowBearing, NoFollowBearing
}
