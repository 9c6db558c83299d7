/*
 * Declares the operations a map view implementation provides. It covers the same marker, layer,
 * camera, gesture, lifecycle and listener calls as MapController, except location and orientation
 * sources and error listeners. On top of those it adds read-back of gesture and position-marker
 * state, follow toggles, and removal of map click and long-click listeners. It also has subscribe
 * and unsubscribe methods for MapEvent listeners, shaped like EventBus without extending it.
 */
package ru.brisarex.geo.mapssdk.map;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ru.brisarex.geo.data.Cluster;
import ru.brisarex.geo.data.LatLon;
import ru.brisarex.geo.data.MapBounds;
import ru.brisarex.geo.data.MapCameraOptions;
import ru.brisarex.geo.data.MapCommonEvent;
import ru.brisarex.geo.data.MapLocation;
import ru.brisarex.geo.data.MapStyle;
import ru.brisarex.geo.data.MarkerEntity;
import ru.brisarex.geo.data.ScreenLocation;
import ru.brisarex.geo.data.layers.Layer;
import ru.brisarex.geo.data.layers.MapDataSource;
import ru.brisarex.geo.mapssdk.map.event.MapEvent;

public interface MapViewDelegate {
    void addCluster(Cluster cluster);

    void addLayer(Layer layer);

    void addMapDataSource(MapDataSource dataSource);

    void addMarker(MarkerEntity marker);

    void addMarkers(List<MarkerEntity> markers);

    void addSourcesAndLayers(List<? extends MapDataSource> dataSources, List<? extends Layer> layers);

    void changeStyle(MapStyle style);

    void enableDragPan(boolean enable);

    void enableZoomRotate(boolean enable);

    void fitBounds(LatLon firstCorner, LatLon secondCorner, boolean animated);

    void flyTo(LatLon coordinates, boolean animated, Integer zoom, MapCameraOptions cameraOptions);

    /**
     * followBearing and followLocation each take a single on or off flag and return nothing, so
     * their current state cannot be read back through this interface.
     */
    void followBearing(boolean onoff);

    void followLocation(boolean onoff);

    Double getBearing();

    LatLon getCenterCoordinates();

    /**
     * Answers through the listener, which also gets back the ScreenLocation that was asked about.
     */
    void getCoordinates(ScreenLocation screenLocation, Function2<? super ScreenLocation, ? super MapLocation, Unit> listener);

    String getCurrentLocationMarkerColor();

    MapBounds getMapBounds();

    /**
     * This scale query is named getMapScale here, whereas MapController names it getScale.
     */
    Double getMapScale();

    void getScreenCoordinates(LatLon latLon, Function2<? super LatLon, ? super ScreenLocation, Unit> listener);

    Double getZoom();

    void hidePopUp(String markerId);

    /**
     * These three boolean queries have no counterpart in MapController.
     */
    boolean isDragPanEnabled();

    boolean isMyPositionVisible();

    boolean isZoomRotateEnabled();

    void moveMarker(String id, MapLocation location, boolean animated, double bearing);

    /**
     * Among the lifecycle calls, only onCreate takes a callback.
     */
    void onCreate(Function0<Unit> callback);

    void onDestroy();

    void onPause();

    void onResume();

    void removeAllMarkers();

    void removeCluster(String id);

    void removeClusterClickListener();

    void removeLayer(String id);

    /**
     * Click and long-click listeners can be removed here; MapController has no method for this.
     */
    void removeMapClickListener();

    void removeMapCommonEventsListener();

    void removeMapLongClickListener();

    void removeMarker(String id);

    void removeMarkerClickListener();

    void removeOnMapMoveListener();

    void removeSource(String id);

    void removeZoomChangedListener();

    void setBearing(float bearing, boolean animated);

    void setCenter(MapLocation location, boolean animated);

    void setCenterWithZoom(MapLocation location, float zoom, boolean animated);

    void setCurrentLocation(MapLocation location);

    void setCurrentLocationHidden(boolean enter);

    void setCurrentLocationMarkerColor(String colorHex);

    void setDriveMode(boolean enable);

    void setMapCommonEventsListener(Function1<? super MapCommonEvent, Unit> listener);

    void setMinMaxZoom(float minZoom, float maxZoom);

    /**
     * Takes no arguments, so the choice of icon is made inside the implementation.
     */
    void setMyPositionIcon();

    void setNextPadding(double paddingLeft, double paddingTop, double paddingRight, double paddingBottom);

    void setOnClusterClickListener(Function1<? super MapLocation, Unit> listener);

    void setOnMapClickListener(Function2<? super MapLocation, ? super ScreenLocation, Unit> listener);

    void setOnMapLongClickListener(Function2<? super MapLocation, ? super ScreenLocation, Unit> listener);

    void setOnMapMoveListener(Function3<? super MapLocation, ? super Double, ? super MapBounds, Unit> listener);

    void setOnMarkerClickListener(Function2<? super String, ? super MapLocation, Unit> listener);

    void setOnZoomChangedListener(Function2<? super Double, ? super Double, Unit> listener);

    void setPadding(double paddingLeft, double paddingTop, double paddingRight, double paddingBottom, boolean animated);

    void setZoom(float zoom, boolean animated);

    void showPopUp(String markerId, String htmlText);

    /**
     * MapBoundsStartEvent, MapBoundsEndEvent and ScreenLocationEvent are MapEvent subclasses, and
     * a subscriber can tell them apart by type.
     */
    void subscribe(Function1<? super MapEvent, Unit> listener);

    void unsubscribe(Function1<? super MapEvent, Unit> listener);

    void zoomIn(float offset, boolean animated);

    void zoomOut(float offset, boolean animated);
}
