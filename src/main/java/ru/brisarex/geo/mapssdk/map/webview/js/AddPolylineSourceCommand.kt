/*
 * Builds a script calling controller.addPolylineSource, passing the source text, id and marker
 * flag positionally, in that order.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger

class AddPolylineSourceCommand(source: String, id: String, updateMyLocationMarker: Boolean = false) : JsCommand(
    script = "controller.addPolylineSource('$source','$id', $updateMyLocationMarker);",
    merger = KeepCurrentMerger()
)
