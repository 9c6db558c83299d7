package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Limits the zoom range of the map.
 */
class SetMinMaxZoomCommand(minZoom: Float, maxZoom: Float) : JsCommand(
    script = "controller.setMinMaxZoom($minZoom, $maxZoom);",
    merger = ReplaceSameTypeMerger()
)
