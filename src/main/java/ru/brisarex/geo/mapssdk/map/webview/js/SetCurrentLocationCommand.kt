package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.data.MapLocation
import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Moves the current location marker; a null bearing or accuracy is sent as null.
 */
class SetCurrentLocationCommand(location: MapLocation) : JsCommand(
    script = "controller.setCurrentLocation([${location.longitude}, ${location.latitude}], " +
            "${location.bearing ?: "null"}, ${location.accuracy ?: "null"});",
    merger = ReplaceSameTypeMerger()
)
