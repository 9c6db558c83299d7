/*
 * Turns a target coordinate and camera options into one controller.flyTo script, with JavaScript
 * fallbacks for unset values.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import ru.brisarex.geo.data.LatLon
import ru.brisarex.geo.data.MapCameraOptions
import ru.brisarex.geo.mapssdk.map.webview.merge.ReplaceSameTypeMerger

/**
 * Center is written longitude first. A null zoom becomes controller.map.getZoom(), evaluated in
 * the page, and a null duration becomes 2000. A null bearing or padding becomes JavaScript null.
 * For example, zoom null and duration null yield "zoom: controller.map.getZoom(), ... duration:
 * 2000". A newer FlyToCommand replaces a pending one when merged.
 */
class FlyToCommand(latLon: LatLon, animated: Boolean, cameraOptions: MapCameraOptions, duration: Int? = null) : JsCommand(
    script = "controller.flyTo({center: [${latLon.longitude}, ${latLon.latitude}], " +
            "zoom: ${cameraOptions.zoom ?: "controller.map.getZoom()"}, " +
            "animate: $animated, " +
            "duration: ${duration ?: "2000"}, " +
            "curve: ${cameraOptions.curve.curve}, " +
            "bearing: ${cameraOptions.bearing ?: "null"}," +
            "padding: {" +
            "top: ${cameraOptions.paddingTop ?: "null"}, " +
            "left: ${cameraOptions.paddingStart ?: "null"}, " +
            "right: ${cameraOptions.paddingEnd ?: "null"}, " +
            "bottom: ${cameraOptions.paddingBottom ?: "null"}});",
    merger = ReplaceSameTypeMerger()
)
