/*
 * Builds a script calling controller.addSource with the GeoJSON data and source id as
 * single-quoted JavaScript string literals.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.mapssdk.map.webview.merge.KeepCurrentMerger

class AddGeoJsonSourceCommand(sourceId: String, geojsonData: String, updateMyLocationMarker: Boolean = false) : JsCommand(
    script = "controller.addSource('$geojsonData', '$sourceId', $updateMyLocationMarker);",
    merger = KeepCurrentMerger()
)
