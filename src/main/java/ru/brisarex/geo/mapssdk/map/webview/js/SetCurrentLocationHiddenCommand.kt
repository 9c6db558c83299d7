package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Hides or shows the current location marker.
 */
class SetCurrentLocationHiddenCommand(hidden: Boolean) : JsCommand(
    script = "controller.setCurrentLocationHidden($hidden);",
    merger = ReplaceSameTypeMerger()
)
