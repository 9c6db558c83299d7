/*
 * Implements MapController by forwarding almost every call unchanged to a MapViewDelegate, so map
 * behaviour and callback timing are whatever that delegate provides. Error listeners go to the
 * MapErrorHandler instead. New location and orientation sources go to the matching event bus, and
 * a location change also refreshes the current-location marker. The buses are typed as EventBus,
 * but the source setters cast them to their concrete classes.
 */
package ru.brisarex.geo.mapssdk.map

import ru.brisarex.geo.data.Cluster
import ru.brisarex.geo.data.LatLon
import ru.brisarex.geo.data.LocationSource
import ru.brisarex.geo.data.MapBounds
import ru.brisarex.geo.data.MapCameraOptions
import ru.brisarex.geo.data.MapCommonEvent
import ru.brisarex.geo.data.MapError
import ru.brisarex.geo.data.MapLocation
import ru.brisarex.geo.data.MapStyle
import ru.brisarex.geo.data.MarkerEntity
import ru.brisarex.geo.data.OrientationSource
import ru.brisarex.geo.data.ScreenLocation
import ru.brisarex.geo.data.Vector3
import ru.brisarex.geo.data.layers.Layer
import ru.brisarex.geo.data.layers.MapDataSource
import ru.brisarex.geo.mapssdk.currentlocation.marker.LocationMarker
import ru.brisarex.geo.mapssdk.error.MapErrorHandler
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.eventbus.LocationEventBus
import ru.brisarex.geo.mapssdk.eventbus.OrientationEventBus

internal class DelegatingMapController(
    private val mapView: MapViewDelegate,
    private val locationEventBus: EventBus<MapLocation>,
    private val orientationEventBus: EventBus<Vector3>,
    private val errorDispatcher: MapErrorHandler,
    private val myLocationMarker: LocationMarker
) : MapController {

    /**
     * Errors are routed through errorDispatcher, not mapView, so this listener sees whatever that
     * handler is given.
     */
    override fun addOnErrorListener(onErrorListener: (MapError) -> Unit) {
        errorDispatcher.setListener(onErrorListener)
    }

    /**
     * The answer comes through onResult rather than a return value, so code needing the location
     * must run inside onResult.
     */
    override fun getCoordinates(point: ScreenLocation, onResult: (ScreenLocation, MapLocation) -> Unit) {
        mapView.getCoordinates(point, onResult)
    }

    override fun getScreenCoordinates(latLon: LatLon, onResult: (LatLon, ScreenLocation) -> Unit) {
        mapView.getScreenCoordinates(latLon, onResult)
    }

    override fun onCreate(onMapReady: () -> Unit) {
        mapView.onCreate(onMapReady)
    }

    /**
     * The listener reaches mapView unchanged; for this and the cluster-click, marker-click, move
     * and zoom listeners a matching remove method below clears it.
     */
    override fun setMapCommonEventsListener(listener: (MapCommonEvent) -> Unit) {
        mapView.setMapCommonEventsListener(listener)
    }

    override fun setOnClusterClickListener(onCLickListener: (MapLocation) -> Unit) {
        mapView.setOnClusterClickListener(onCLickListener)
    }

    override fun setOnMapClickListener(onCLickListener: (MapLocation, ScreenLocation) -> Unit) {
        mapView.setOnMapClickListener(onCLickListener)
    }

    override fun setOnMapLongClickListener(onCLickListener: (MapLocation, ScreenLocation) -> Unit) {
        mapView.setOnMapLongClickListener(onCLickListener)
    }

    /**
     * The zoom-like Double and the MapBounds are nullable, so handlers must cope with either being
     * null.
     */
    override fun setOnMapMoveListener(onMapMoveListener: (MapLocation, Double?, MapBounds?) -> Unit) {
        mapView.setOnMapMoveListener(onMapMoveListener)
    }

    override fun setOnMarkerClickListener(onCLickListener: (String, MapLocation) -> Unit) {
        mapView.setOnMarkerClickListener(onCLickListener)
    }

    override fun setOnZoomChangedListener(listener: (Double?, Double?) -> Unit) {
        mapView.setOnZoomChangedListener(listener)
    }

    /**
     * Add and remove calls pass entities and ids straight to mapView; nothing is checked or
     * tracked here, so duplicate or unknown ids are up to the delegate.
     */
    override fun addCluster(cluster: Cluster) {
        mapView.addCluster(cluster)
    }

    override fun addLayer(layer: Layer) {
        mapView.addLayer(layer)
    }

    override fun addMapDataSource(mapDataSource: MapDataSource) {
        mapView.addMapDataSource(mapDataSource)
    }

    override fun addMarker(marker: MarkerEntity) {
        mapView.addMarker(marker)
    }

    override fun addMarkers(markers: List<MarkerEntity>) {
        mapView.addMarkers(markers)
    }

    /**
     * Both lists go to the delegate in one call, unlike separate addMapDataSource and addLayer
     * calls.
     */
    override fun addSourcesAndLayers(sources: List<MapDataSource>, layers: List<Layer>) {
        mapView.addSourcesAndLayers(sources, layers)
    }

    override fun changeStyle(style: MapStyle) {
        mapView.changeStyle(style)
    }

    override fun enableDragPan(enabled: Boolean) {
        mapView.enableDragPan(enabled)
    }

    override fun enableZoomRotate(enabled: Boolean) {
        mapView.enableZoomRotate(enabled)
    }

    override fun fitBounds(
        northWest: LatLon,
        southEast: LatLon,
        animate: Boolean
    ) {
        mapView.fitBounds(northWest, southEast, animate)
    }

    /**
     * A null duration is passed through as is, leaving the choice to the delegate.
     */
    override fun flyTo(latLon: LatLon, animate: Boolean, duration: Int?, cameraOptions: MapCameraOptions) {
        mapView.flyTo(latLon, animate, duration, cameraOptions)
    }

    /**
     * These getters read delegate properties on each call with no caching here; bearing, scale and
     * zoom may be null.
     */
    override fun getBearing(): Double? = mapView.bearing

    override fun getCenterCoordinates(): LatLon = mapView.centerCoordinates

    override fun getCurrentLocationMarkerColor(): String = mapView.currentLocationMarkerColor

    override fun setCurrentLocationMarkerColor(hex: String) {
        mapView.currentLocationMarkerColor = hex
    }

    override fun getMapBounds(): MapBounds = mapView.mapBounds

    override fun getScale(): Double? = mapView.mapScale
    override fun getZoom(): Double? = mapView.zoom


    override fun hidePopUp(markerId: String) {
        mapView.hidePopUp(markerId)
    }

    /**
     * duration here is a Double, while flyTo takes an Int?; this class converts neither.
     */
    override fun moveMarker(id: String, location: MapLocation, animate: Boolean, duration: Double) {
        mapView.moveMarker(id, location, animate, duration)
    }
    /**
     * Lifecycle calls reach only mapView; the event buses and the marker are not paused, resumed
     * or released here.
     */
    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun removeAllMarkers() {
        mapView.removeAllMarkers()
    }

    override fun removeCluster(id: String) {
        mapView.removeCluster(id)
    }

    override fun removeClusterClickListener() {
        mapView.removeClusterClickListener()
    }

    override fun removeLayer(layerId: String) {
        mapView.removeLayer(layerId)
    }

    override fun removeMapCommonEventsListener() {
        mapView.removeMapCommonEventsListener()
    }

    override fun removeMarker(id: String) {
        mapView.removeMarker(id)
    }

    override fun removeMarkerClickListener() {
        mapView.removeMarkerClickListener()
    }

    override fun removeOnMapMoveListener() {
        mapView.removeOnMapMoveListener()
    }

    override fun removeSource(sourceId: String) {
        mapView.removeSource(sourceId)
    }

    override fun removeZoomChangedListener() {
        mapView.removeZoomChangedListener()
    }

    override fun setBearing(bearing: Float, animate: Boolean) {
        mapView.setBearing(bearing, animate)
    }

    override fun setCenter(center: MapLocation, animate: Boolean) {
        mapView.setCenter(center, animate)
    }

    override fun setCenterWithZoom(
        mapLocation: MapLocation,
        zoom: Float,
        animate: Boolean
    ) {
        mapView.setCenterWithZoom(mapLocation, zoom, animate)
    }

    /**
     * The location goes straight to the map view and does not set newEvent on the location bus, so
     * bus subscribers are not notified.
     */
    override fun setCurrentLocation(mapLocation: MapLocation) {
        mapView.setCurrentLocation(mapLocation)
    }

    override fun setCurrentLocationHidden(hidden: Boolean) {
        mapView.setCurrentLocationHidden(hidden)
    }

    override fun setDriveMode(enabled: Boolean) {
        mapView.setDriveMode(enabled)
    }

    /**
     * The cast requires the injected bus to be a LocationEventBus; any other EventBus makes it
     * throw ClassCastException. The marker refresh comes after the swap, so it runs with the new
     * source in place.
     */
    override fun setLocationSource(source: LocationSource) {
        (locationEventBus as LocationEventBus).setLocationSource(source)
        myLocationMarker.refresh()
    }

    override fun setMinMaxZoom(minZoom: Float, maxZoom: Float) {
        mapView.setMinMaxZoom(minZoom, maxZoom)
    }

    /**
     * Unlike setPadding below, there is no animated flag; both take Double insets in left, top,
     * right, bottom order.
     */
    override fun setNextPadding(
        left: Double,
        top: Double,
        right: Double,
        bottom: Double
    ) {
        mapView.setNextPadding(left, top, right, bottom)
    }

    /**
     * The same cast requirement applies here with OrientationEventBus, and no marker refresh
     * follows.
     */
    override fun setOrientationSource(source: OrientationSource) {
        (orientationEventBus as OrientationEventBus).setOrientationSource(source)
    }

    override fun setPadding(left: Double, top: Double, right: Double, bottom: Double, animated: Boolean) {
        mapView.setPadding(left, top, right, bottom, animated)
    }

    override fun setZoom(zoom: Float, animate: Boolean) {
        mapView.setZoom(zoom, animate)
    }

    override fun showPopUp(
        markerId: String,
        content: String
    ) {
        mapView.showPopUp(markerId, content)
    }

    /**
     * amount and animate go straight to the delegate; no clamping against setMinMaxZoom happens
     * here.
     */
    override fun zoomIn(amount: Float, animate: Boolean) {
        mapView.zoomIn(amount, animate)
    }

    override fun zoomOut(amount: Float, animate: Boolean) {
        mapView.zoomOut(amount, animate)
    }

}
