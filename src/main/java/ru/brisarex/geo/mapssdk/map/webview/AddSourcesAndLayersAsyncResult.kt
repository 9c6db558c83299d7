/*
 * Carries the Base64-encoded sources JSON and layers JSON from the async task in
 * addSourcesAndLayers to its success callback.
 */
package ru.brisarex.geo.mapssdk.map.webview

data class AddSourcesAndLayersAsyncResult(val sources: String, val layers: String)
