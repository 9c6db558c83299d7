/*
 * Each style carries the name it is known by; Custom takes any other name unchanged.
 */
package ru.brisarex.geo.data

sealed class MapStyle(val styleName: String) {
    object Main : MapStyle("main")
    object Light : MapStyle("light")
    object Dark : MapStyle("dark")
    object Mapsme : MapStyle("mapsme")
    class Custom(styleName: String) : MapStyle(styleName)
}
