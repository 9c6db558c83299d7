/*
 * Holds one event object as read from JSON, with a default on every property so that Moshi can
 * still build it when keys are missing.
 */
package ru.brisarex.geo.mapssdk.map.webview

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class JsonEvent(
    @Json(name = "bearing")
    internal var bearing: Double = .0,
    @Json(name = "coords")
    internal var coords: Coords = Coords(),
    @Json(name = "uiCoords")
    internal var screenCoords: Array<Double> = arrayOf(0.0, 0.0),
    @Json(name = "type")
    internal var type: TypeJson = TypeJson.None,
    @Json(name = "userInitiated")
    internal var userInitiated: Boolean = false,
    @Json(name = "zoom")
    internal var zoom: Double = .0,
    @Json(name = "markerId")
    internal var markerId: String = "",
    @Json(name = "bounds")
    internal val bounds: MapBounds = MapBounds(),
    @Json(name = "scale")
    internal val scale: Double = .0,
    @Json(name = "center")
    internal val center: Coords = Coords(),
)
