package ru.brisarex.geo.mapssdk.zoom

/**
 * The zoom buttons as their controller drives them.
 */
interface ZoomViewDelegate {
    fun disablePlus(disable: Boolean)

    fun disableMinus(disable: Boolean)
}
