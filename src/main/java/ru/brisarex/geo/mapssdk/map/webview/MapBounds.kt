/*
 * Holds the southwest and northeast corners, read from the JSON keys _sw and _ne, and each
 * defaults to Coords().
 */
package ru.brisarex.geo.mapssdk.map.webview

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapBounds(
    @Json(name = "_sw") val southwest: Coords = Coords(),
    @Json(name = "_ne") val northeast: Coords = Coords()
)
