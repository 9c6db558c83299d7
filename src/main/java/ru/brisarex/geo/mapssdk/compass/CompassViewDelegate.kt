package ru.brisarex.geo.mapssdk.compass

/**
 * The compass view as the controller and its handlers drive it; angles are in degrees.
 */
interface CompassViewDelegate {
    fun rotateArrow(angle: Float)

    fun rotateArrowToBackground()

    fun rotateBackground(angle: Float)

    fun setState(state: CompassViewState)
}
