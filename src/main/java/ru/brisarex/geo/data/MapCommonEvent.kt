package ru.brisarex.geo.data

/**
 * A map event as handed to the common-event listener.
 */
data class MapCommonEvent(
    val isUserInitiated: Boolean,
    val eventType: MapEventType,
    val zoom: Double? = null,
    val bearing: Double? = null,
    val coords: LatLon? = null,
    val bounds: MapBounds? = null,
    val markerId: String? = null,
    val uiCoords: ScreenLocation? = null,
    val scale: Double? = null,
)
