/*
 * Names the wire strings that Moshi reads into the type of a page message. Each constant must
 * match the page's string exactly.
 */
package ru.brisarex.geo.mapssdk.map.webview

import com.squareup.moshi.Json

/**
 * The "type" field of a message from the map page.
 */
enum class TypeJson {
    /**
     * If an incoming string matches none of these names, Moshi's enum adapter fails the parse
     * rather than falling back to None.
     */
    @Json(name = "none") None,
    @Json(name = "config") Config,
    @Json(name = "ready") Ready,
    @Json(name = "error") Error,
    @Json(name = "state") State,
    @Json(name = "click") Click,
    @Json(name = "tap") Tap,
    /**
     * Names of several words are camelCase on the wire, so changing this string breaks parsing.
     */
    @Json(name = "longTap") LongTap,
    @Json(name = "markerClick") MarkerClick,
    @Json(name = "clusterClick") ClusterClick,
    @Json(name = "move") Move,
    @Json(name = "moveStart") MoveStart,
    @Json(name = "moveEnd") MoveEnd,
    @Json(name = "zoom") Zoom,
    @Json(name = "zoomStart") ZoomStart,
    @Json(name = "zoomEnd") ZoomEnd,
    @Json(name = "rotate") Rotate,
    @Json(name = "rotateStart") RotateStart,
    @Json(name = "rotateEnd") RotateEnd,
}
