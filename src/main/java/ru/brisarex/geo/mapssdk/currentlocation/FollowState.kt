package ru.brisarex.geo.mapssdk.currentlocation

/**
 * Whether the camera follows the location: following, not following, or moved away by the user.
 */
internal enum class FollowState {
    Active, NotActive, Free
}
