/*
 * Map view setup that pairs an API key, empty by default, with start options.
 */
package ru.brisarex.geo.mapssdk

data class MapViewConfig(
    val apiKey: String = "",
    var startOptions: MapStartOptions = MapStartOptions(),
) {
    companion object {
        /**
         * getDefault hands out this one shared instance, and startOptions is a var, so reassigning
         * it on that instance is seen by every later caller.
         */
        private val DEFAULT = MapViewConfig()
        fun getDefault(): MapViewConfig = DEFAULT
    }
}
