package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Turns panning the map by drag on or off.
 */
class EnableDragPanCommand(enabled: Boolean) : JsCommand(
    script = "controller.enableDragPan($enabled);",
    merger = ReplaceSameTypeMerger()
)
