package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Turns pinch zoom and rotation on or off.
 */
class EnableZoomRotateCommand(enabled: Boolean) : JsCommand(
    script = "controller.enableZoomRotate($enabled);",
    merger = ReplaceSameTypeMerger()
)
