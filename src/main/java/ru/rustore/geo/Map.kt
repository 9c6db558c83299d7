/*
 * Wraps a map controller from the maps SDK behind this package's own data types. Nearly every
 * method converts its arguments with the toCommon helpers, forwards them to mapController, and
 * converts results or callback arguments back with the toRustore helpers. Listener methods wrap
 * the caller's lambda in a converting lambda, so conversion happens on each event, not at
 * registration. The two optional controllers, for the my-location button and the compass, are used
 * only by setMapFollowMode. The class keeps no state beyond the three controllers passed in.
 */
package ru.rustore.geo

import ru.brisarex.geo.mapssdk.compass.CompassController
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnController
import ru.brisarex.geo.mapssdk.map.MapController
import ru.rustore.geo.data.Cluster
import ru.rustore.geo.data.LatLon
import ru.rustore.geo.data.LocationSource
import ru.rustore.geo.data.MapBounds
import ru.rustore.geo.data.MapCameraOptions
import ru.rustore.geo.data.MapCommonEvent
import ru.rustore.geo.data.MapError
import ru.rustore.geo.data.MapLocation
import ru.rustore.geo.data.MapMode
import ru.rustore.geo.data.MapStyle
import ru.rustore.geo.data.MarkerEntity
import ru.rustore.geo.data.OrientationSource
import ru.rustore.geo.data.ScreenLocation
import ru.rustore.geo.data.layers.Layer
import ru.rustore.geo.data.layers.MapDataSource
import ru.rustore.geo.internal.toCommonCluster
import ru.rustore.geo.internal.toCommonLatLon
import ru.rustore.geo.internal.toCommonLayer
import ru.rustore.geo.internal.toCommonMapCameraOptions
import ru.rustore.geo.internal.toCommonMapDataSource
import ru.rustore.geo.internal.toCommonMapLocation
import ru.rustore.geo.internal.toCommonMapMode
import ru.rustore.geo.internal.toCommonMapStyle
import ru.rustore.geo.internal.toCommonMarkerEntity
import ru.rustore.geo.internal.toCommonScreenLocation
import ru.rustore.geo.internal.toRustoreLatLon
import ru.rustore.geo.internal.toRustoreMapBounds
import ru.rustore.geo.internal.toRustoreMapCommonEvent
import ru.rustore.geo.internal.toRustoreMapError
import ru.rustore.geo.internal.toRustoreMapLocation
import ru.rustore.geo.internal.toRustoreScreenLocation

/**
 * The controllers are fixed at construction; the two nullable ones default to null, and a missing
 * one is simply skipped by setMapFollowMode.
 */
class Map(
    private val mapController: MapController,
    private val myLocationBtnController: MyLocationBtnController? = null,
    private val compassController: CompassController? = null
) {

    fun addOnErrorListener(onErrorListener: (mapError: MapError) -> Unit) {
        // Each SDK error is converted to MapError at the moment it is reported, then handed to the
        // caller.
        mapController.addOnErrorListener { onErrorListener(it.toRustoreMapError()) }
    }

    fun getCoordinates(
        point: ScreenLocation,
        onResult: (ScreenLocation, MapLocation) -> Unit
    ) {
        // Asynchronous: the answer arrives through onResult, not as a return value. The screen
        // point passed back is the one the SDK reports, converted, alongside the converted map
        // location.
        mapController.getCoordinates(point.toCommonScreenLocation()) { screenLocation, mapLocation ->
            onResult(screenLocation.toRustoreScreenLocation(), mapLocation.toRustoreMapLocation())
        }
    }

    fun setMapCommonEventsListener(
        listener: ((mapCommonEvent: MapCommonEvent) -> Unit)
    ) {
        // The event is converted on every call, so the caller only ever sees MapCommonEvent
        // values.
        mapController.setMapCommonEventsListener {
            listener(it.toRustoreMapCommonEvent())
        }
    }

    fun setOnClusterClickListener(
        onCLickListener: (location: MapLocation) -> Unit
    ) {
        // Only the converted cluster location reaches the caller.
        mapController.setOnClusterClickListener {
            onCLickListener(it.toRustoreMapLocation())
        }
    }

    fun setOnMapClickListener(
        onClickListener: (location: MapLocation, point: ScreenLocation) -> Unit
    ) {
        // Both arguments are converted and passed in the same order the SDK gives them: map
        // location first, then screen point.
        mapController.setOnMapClickListener { location, screenLocation ->
            onClickListener(location.toRustoreMapLocation(), screenLocation.toRustoreScreenLocation())
        }
    }

    fun setOnMapLongClickListener(
        onClickListener: (location: MapLocation, point: ScreenLocation) -> Unit
    ) {
        // Same conversion as the short click, registered on the SDK's long-click hook.
        mapController.setOnMapLongClickListener { location, screenLocation ->
            onClickListener(location.toRustoreMapLocation(), screenLocation.toRustoreScreenLocation())
        }
    }

    fun setOnMapMoveListener(onMapMoveListener: (center: MapLocation, zoom: Double, bounds: MapBounds) -> Unit) {
        // The zoom is passed through as a raw Double; only the center and bounds are converted.
        mapController.setOnMapMoveListener { location, zoom, mapBounds ->
            onMapMoveListener(location.toRustoreMapLocation(), zoom, mapBounds.toRustoreMapBounds())
        }
    }

    fun setOnMarkerClickListener(onCLickListener: (markerId: String, location: MapLocation) -> Unit) {
        // The marker id is forwarded unchanged; only the location is converted.
        mapController.setOnMarkerClickListener { id, location ->
            onCLickListener(id, location.toRustoreMapLocation())
        }
    }

    fun setOnZoomChangedListener(listener: (zoom: Double) -> Unit) {
        // The SDK callback's second argument is dropped, so only the zoom value reaches the
        // caller.
        mapController.setOnZoomChangedListener { zoom, _ -> listener(zoom) }
    }

    fun viewPointByCoordinates(
        latLon: LatLon,
        onResult: (LatLon, ScreenLocation) -> Unit
    ) {
        // Reverse of getCoordinates: the geographic point is converted and the SDK is asked for
        // its screen position. The callback gets the LatLon as the SDK returns it, plus the screen
        // location.
        mapController.getScreenCoordinates(latLon.toCommonLatLon()) { mapLatLon, screenLocation ->
            onResult(mapLatLon.toRustoreLatLon(), screenLocation.toRustoreScreenLocation())
        }
    }

    fun flyTo(
        latLon: LatLon,
        adaptOffset: Boolean,
        durationMs: Int? = null,
        cameraOptions: MapCameraOptions = MapCameraOptions()
    ) {
        // A null durationMs is forwarded as null. The default cameraOptions is a fresh
        // MapCameraOptions() built on each call.
        mapController.flyTo(
            latLon.toCommonLatLon(), adaptOffset, durationMs, cameraOptions.toCommonMapCameraOptions()
        )
    }

    /**
     * Animation is on unless the caller passes false; the same default applies to padding and zoom
     * setters.
     */
    fun setBearing(bearing: Float, needAnimation: Boolean = true) {
        mapController.setBearing(bearing, needAnimation)
    }

    fun setPadding(left: Double, top: Double, right: Double, bottom: Double, needAnimation: Boolean = true) {
        mapController.setPadding(left, top, right, bottom, needAnimation)
    }

    fun setZoom(
        zoom: Float,
        needAnimation: Boolean = true,
    ) {
        mapController.setZoom(zoom, needAnimation)
    }

    /**
     * The step defaults to 0.5 and is passed straight to the SDK along with the animation flag.
     */
    fun zoomIn(
        zoomStep: Float = 0.5f,
        needAnimation: Boolean = true,
    ) {
        mapController.zoomIn(zoomStep, needAnimation)
    }

    fun zoomOut(
        zoomStep: Float = 0.5f,
        needAnimation: Boolean = true,
    ) {
        mapController.zoomOut(zoomStep, needAnimation)
    }

    fun addCluster(
        cluster: Cluster
    ) {
        mapController.addCluster(cluster.toCommonCluster())
    }

    fun addLayer(layer: Layer) {
        mapController.addLayer(layer.toCommonLayer())
    }

    fun addMapDataSource(source: MapDataSource) {
        mapController.addMapDataSource(source.toCommonMapDataSource())
    }

    fun addMarker(
        marker: MarkerEntity
    ) {
        mapController.addMarker(marker.toCommonMarkerEntity())
    }

    fun addMarkers(
        markers: List<MarkerEntity>
    ) {
        // The whole list is converted before a single SDK call, so an empty list is forwarded as
        // an empty list.
        mapController.addMarkers(markers.map { it.toCommonMarkerEntity() })
    }

    fun addSourcesAndLayers(
        sources: List<MapDataSource>,
        layers: List<Layer>,
    ) {
        // Both lists are converted in full, sources then layers, and handed over together in one
        // call.
        mapController.addSourcesAndLayers(
            sources.map { it.toCommonMapDataSource() },
            layers.map { it.toCommonLayer() },
        )
    }

    fun changeStyle(style: MapStyle) {
        mapController.changeStyle(style.toCommonMapStyle())
    }

    fun enableDragPan(boolean: Boolean) {
        mapController.enableDragPan(boolean)
    }

    fun enableZoomRotate(boolean: Boolean) {
        mapController.enableZoomRotate(boolean)
    }

    fun fitBounds(
        northWest: LatLon,
        southEast: LatLon,
        needAnimation: Boolean
    ) {
        // The two corners are converted separately and passed in northWest, southEast order.
        mapController.fitBounds(
            northWest.toCommonLatLon(),
            southEast.toCommonLatLon(),
            needAnimation
        )
    }

    /**
     * A null from the SDK is returned to the caller as is.
     */
    fun getBearing(): Double? {
        return mapController.getBearing()
    }

    fun getCenterCoordinates(): LatLon? {
        // The safe call skips conversion when the SDK has no center, so null comes back unchanged.
        return mapController.getCenterCoordinates()?.toRustoreLatLon()
    }

    fun getCurrentLocationMarkerColor(): String? {
        return mapController.getCurrentLocationMarkerColor()
    }

    fun getMapBounds(): MapBounds? {
        // As with the center, null bounds bypass conversion and are returned as null.
        return mapController.getMapBounds()?.toRustoreMapBounds()
    }

    fun getScale(): Double? {
        return mapController.getScale()
    }

    fun getZoom(): Double? {
        return mapController.getZoom()
    }

    fun hidePopUp(markerId: String) {
        mapController.hidePopUp(markerId)
    }

    fun moveMarker(
        id: String,
        location: MapLocation,
        needAnimation: Boolean,
        duration: Double
    ) {
        // The duration is a Double forwarded without conversion; only the location is converted.
        mapController.moveMarker(
            id, location.toCommonMapLocation(), needAnimation, duration
        )
    }

    fun removeAllMarkers() {
        mapController.removeAllMarkers()
    }

    fun removeCluster(id: String) {
        mapController.removeCluster(id)
    }

    fun removeLayer(layerId: String) {
        mapController.removeLayer(layerId)
    }

    /**
     * Clears the SDK hook that setMapCommonEventsListener set.
     */
    fun removeMapCommonEventsListener() {
        mapController.removeMapCommonEventsListener()
    }

    fun removeMarker(id: String) {
        mapController.removeMarker(id)
    }

    fun removeMarkerClickListener() {
        mapController.removeMarkerClickListener()
    }

    fun removeOnMapMoveListener() {
        mapController.removeOnMapMoveListener()
    }

    fun removeSource(sourceId: String) {
        mapController.removeSource(sourceId)
    }

    fun removeZoomChangedListener() {
        mapController.removeZoomChangedListener()
    }

    fun setCenter(
        center: MapLocation,
        needAnimation: Boolean
    ) {
        mapController.setCenter(center.toCommonMapLocation(), needAnimation)
    }

    fun setCenterWithZoom(
        mapLocation: MapLocation,
        zoom: Float,
        needAnimation: Boolean
    ) {
        mapController.setCenterWithZoom(mapLocation.toCommonMapLocation(), zoom, needAnimation)
    }

    fun setCurrentLocationHidden(hidden: Boolean) {
        mapController.setCurrentLocationHidden(hidden)
    }

    fun setCurrentLocationMarkerColor(hex: String) {
        mapController.setCurrentLocationMarkerColor(hex)
    }

    fun setDriveMode(boolean: Boolean) {
        mapController.setDriveMode(boolean)
    }

    fun setLocationSource(source: LocationSource) {
        // The caller's source is wrapped in a new LocationSourceAdapter on each call, and the SDK
        // receives the adapter, not the source itself.
        mapController.setLocationSource(
            LocationSourceAdapter(source)
        )
    }

    fun setMapFollowMode(mode: MapMode) {
        // This does not touch mapController. The mode is converted once for each controller, and a
        // null controller is skipped by the safe call.
        myLocationBtnController?.setMode(mode.toCommonMapMode())
        compassController?.setMode(mode.toCommonMapMode())
    }

    fun setMinMaxZoom(min: Float, max: Float) {
        mapController.setMinMaxZoom(min, max)
    }

    fun setNextPadding(left: Double, top: Double, right: Double, bottom: Double) {
        // Forwarded unchanged, unlike setPadding, which also takes an animation flag.
        mapController.setNextPadding(left, top, right, bottom)
    }

    fun setOrientationSource(source: OrientationSource) {
        // As with setLocationSource, a new OrientationSourceAdapter wraps the caller's source on
        // each call.
        mapController.setOrientationSource(
            OrientationSourceAdapter(source)
        )
    }

    fun showPopUp(
        markerId: String,
        content: String
    ) {
        // The content string is forwarded to the SDK exactly as given.
        mapController.showPopUp(markerId, content)
    }

}
