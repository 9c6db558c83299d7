/*
 * Declares the map operations offered to callers. These cover adding and removing markers,
 * clusters, layers and data sources, moving and querying the camera, toggling gestures, forwarding
 * lifecycle calls, and installing one callback per kind of map interaction. Most listener setters
 * have a remove method of matching name, and coordinate conversions reply through callbacks
 * instead of return values. Location sources, orientation sources and error listeners are set here
 * but not on MapViewDelegate, which instead adds gesture-state queries and MapEvent subscription.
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
import ru.brisarex.geo.data.LocationSource;
import ru.brisarex.geo.data.MapBounds;
import ru.brisarex.geo.data.MapCameraOptions;
import ru.brisarex.geo.data.MapError;
import ru.brisarex.geo.data.MapCommonEvent;
import ru.brisarex.geo.data.MapLocation;
import ru.brisarex.geo.data.MapStyle;
import ru.brisarex.geo.data.MarkerEntity;
import ru.brisarex.geo.data.OrientationSource;
import ru.brisarex.geo.data.ScreenLocation;
import ru.brisarex.geo.data.layers.Layer;
import ru.brisarex.geo.data.layers.MapDataSource;
import ru.brisarex.geo.mapssdk.map.event.MapEvent;

public interface MapController {
    void addCluster(Cluster cluster);

    void addLayer(Layer layer);

    void addMapDataSource(MapDataSource dataSource);

    void addMarker(MarkerEntity marker);

    void addMarkers(List<MarkerEntity> markers);

    void addOnErrorListener(Function1<? super MapError, Unit> listener);

    void addSourcesAndLayers(List<? extends MapDataSource> dataSources, List<? extends Layer> layers);

    void changeStyle(MapStyle style);

    void enableDragPan(boolean enable);

    void enableZoomRotate(boolean enable);

    /**
     * Takes two corner points as separate LatLon values rather than a MapBounds.
     */
    void fitBounds(LatLon firstCorner, LatLon secondCorner, boolean animated);

    /**
     * The zoom is a boxed Integer, unlike the float taken by setZoom, so null can be passed for
     * it.
     */
    void flyTo(LatLon coordinates, boolean animated, Integer zoom, MapCameraOptions cameraOptions);

    /**
     * Getters in this group return boxed Double, which lets an implementation answer null.
     */
    Double getBearing();

    LatLon getCenterCoordinates();

    /**
     * The listener receives the queried ScreenLocation back alongside the result, so one callback
     * can tell apart replies to several pending queries.
     */
    void getCoordinates(ScreenLocation screenLocation, Function2<? super ScreenLocation, ? super MapLocation, Unit> listener);

    String getCurrentLocationMarkerColor();

    MapBounds getMapBounds();

    Double getScale();

    /**
     * Uses the same reply pattern as getCoordinates, echoing back the LatLon that was converted.
     */
    void getScreenCoordinates(LatLon latLon, Function2<? super LatLon, ? super ScreenLocation, Unit> listener);

    Double getZoom();

    void hidePopUp(String markerId);

    void moveMarker(String id, MapLocation location, boolean animated, double bearing);

    /**
     * onCreate takes a callback, while the other lifecycle methods below take none.
     */
    void onCreate(Function0<Unit> callback);

    void onDestroy();

    void onPause();

    void onResume();

    void removeAllMarkers();

    void removeCluster(String id);

    void removeClusterClickListener();

    void removeLayer(String id);

    void removeMapCommonEventsListener();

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

    void setLocationSource(LocationSource locationSource);

    void setMapCommonEventsListener(Function1<? super MapCommonEvent, Unit> listener);

    void setMinMaxZoom(float minZoom, float maxZoom);

    /**
     * Takes the same four padding values as setPadding but has no animated flag.
     */
    void setNextPadding(double paddingLeft, double paddingTop, double paddingRight, double paddingBottom);

    void setOnClusterClickListener(Function1<? super MapLocation, Unit> listener);

    void setOnMapClickListener(Function2<? super MapLocation, ? super ScreenLocation, Unit> listener);

    void setOnMapLongClickListener(Function2<? super MapLocation, ? super ScreenLocation, Unit> listener);

    /**
     * The callback receives a location, a Double and a MapBounds.
     */
    void setOnMapMoveListener(Function3<? super MapLocation, ? super Double, ? super MapBounds, Unit> listener);

    void setOnMarkerClickListener(Function2<? super String, ? super MapLocation, Unit> listener);

    void setOnZoomChangedListener(Function2<? super Double, ? super Double, Unit> listener);

    void setOrientationSource(OrientationSource orientationSource);

    void setPadding(double paddingLeft, double paddingTop, double paddingRight, double paddingBottom, boolean animated);

    void setZoom(float zoom, boolean animated);

    void showPopUp(String markerId, String htmlText);

    void zoomIn(float offset, boolean animated);

    void zoomOut(float offset, boolean animated);
}
