/*
 * Latitude/longitude pair mapped to the JSON keys lat and lng, each defaulting to 0.0.
 */
package ru.brisarex.geo.mapssdk.map.webview

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Coords(
    @Json(name = "lat")
    var lat: Double = .0,
    @Json(name = "lng")
    var lng: Double = .0
)
