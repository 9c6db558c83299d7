package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger

/**
 * Removes every marker from the map.
 */
class RemoveAllMarkersCommand : JsCommand(
    script = "controller.removeAllMarkers();",
    merger = KeepCurrentMerger()
)
