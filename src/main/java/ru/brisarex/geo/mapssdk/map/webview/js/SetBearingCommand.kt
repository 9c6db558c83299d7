package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Turns the map to a bearing.
 */
class SetBearingCommand(bearing: Float, animate: Boolean) : JsCommand(
    script = "controller.setBearing($bearing, $animate);",
    merger = ReplaceSameTypeMerger()
)
