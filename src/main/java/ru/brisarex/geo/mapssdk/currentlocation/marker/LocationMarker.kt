package ru.brisarex.geo.mapssdk.currentlocation.marker

/**
 * The current-location marker on the map; it listens to the location and orientation while started.
 */
interface LocationMarker {
    fun start()

    fun stop()

    /**
     * Picks up a newly set location source; listening again is harmless, the buses keep each
     * listener once.
     */
    fun refresh() = start()
}
