package ru.brisarex.geo.mapssdk.currentlocation

/**
 * What happened to the my-location button.
 */
enum class CurrentLocationEvent {
    None, Initialized, ButtonClicked
}

/**
 * The name the compass controller uses for [CurrentLocationEvent].
 */
typealias MyLocationBtnEvent = CurrentLocationEvent
