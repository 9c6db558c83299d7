/*
 * Connects the MapViewDelegate API to a web-view map: most calls become JS command objects passed
 * to runJsCommand, and map events come back through webViewEventBus. onCreate must run first,
 * because it starts the map, subscribes onMapEvent and builds the long-press detector. onMapEvent
 * caches the latest move, zoom and rotate events for the getters. After MapReadyEvent, it also
 * resends stored sources, layers and clusters on each MapStateEvent. Image and JSON encoding runs
 * through asyncRunner, whose success callbacks send the resulting commands. The public listener
 * setters wrap callbacks in adapters kept in externalListeners, so each one can be unsubscribed
 * later by its key.
 */
package ru.brisarex.geo.mapssdk.map.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.view.GestureDetectorCompat

import org.koin.core.component.inject

import ru.brisarex.geo.data.BitmapSrc
import ru.brisarex.geo.data.Cluster
import ru.brisarex.geo.data.ImageAlignment
import ru.brisarex.geo.data.InternalMapError
import ru.brisarex.geo.data.LatLon
import ru.brisarex.geo.data.MapBounds
import ru.brisarex.geo.data.MapCameraOptions
import ru.brisarex.geo.data.MapCommonEvent
import ru.brisarex.geo.data.MapEventType
import ru.brisarex.geo.data.MapLocation
import ru.brisarex.geo.data.MapStyle
import ru.brisarex.geo.data.MarkerEntity
import ru.brisarex.geo.data.MarkerImage
import ru.brisarex.geo.data.PresetSrc
import ru.brisarex.geo.data.ResourceSrc
import ru.brisarex.geo.data.ScreenLocation
import ru.brisarex.geo.data.layers.CircleSource
import ru.brisarex.geo.data.layers.GeojsonSource
import ru.brisarex.geo.data.layers.Layer
import ru.brisarex.geo.data.layers.MapDataSource
import ru.brisarex.geo.data.layers.PolylineSource
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.async.AsyncExecutor
import ru.brisarex.geo.mapssdk.error.MapErrorHandler
import ru.brisarex.geo.mapssdk.MapGlobalConfigKt.getMapGlobalConfig
import ru.brisarex.geo.mapssdk.logger.Logger2
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.brisarex.geo.mapssdk.map.event.EventConfig
import ru.brisarex.geo.mapssdk.map.event.MapBoundsEndEvent
import ru.brisarex.geo.mapssdk.map.event.MapBoundsEvent
import ru.brisarex.geo.mapssdk.map.event.MapBoundsStartEvent
import ru.brisarex.geo.mapssdk.map.event.MapClickEvent
import ru.brisarex.geo.mapssdk.map.event.MapErrorEvent
import ru.brisarex.geo.mapssdk.map.event.MapViewEvent
import ru.brisarex.geo.mapssdk.map.event.MapLongClickEvent
import ru.brisarex.geo.mapssdk.map.event.MapReadyEvent
import ru.brisarex.geo.mapssdk.map.event.MapScrollEvent
import ru.brisarex.geo.mapssdk.map.event.MapStateEvent
import ru.brisarex.geo.mapssdk.map.event.MarkerClickEvent
import ru.brisarex.geo.mapssdk.map.event.RotateEndEvent
import ru.brisarex.geo.mapssdk.map.event.RotateEvent
import ru.brisarex.geo.mapssdk.map.event.RotateStartEvent
import ru.brisarex.geo.mapssdk.map.event.ScreenLocationEvent
import ru.brisarex.geo.mapssdk.map.event.ZoomEndEvent
import ru.brisarex.geo.mapssdk.map.event.ZoomEvent
import ru.brisarex.geo.mapssdk.map.event.ZoomStartEvent
import ru.brisarex.geo.mapssdk.map.webview.js.AddCircleSourceCommand
import ru.brisarex.geo.mapssdk.map.webview.js.AddClusterCommand
import ru.brisarex.geo.mapssdk.map.webview.js.AddGeoJsonSourceCommand
import ru.brisarex.geo.mapssdk.map.webview.js.AddLayerCommand
import ru.brisarex.geo.mapssdk.map.webview.js.AddMarkerCommand
import ru.brisarex.geo.mapssdk.map.webview.js.AddPolylineSourceCommand
import ru.brisarex.geo.mapssdk.map.webview.js.AddSourcesAndLayersCommand
import ru.brisarex.geo.mapssdk.map.webview.js.ChangeStyleCommand
import ru.brisarex.geo.mapssdk.map.webview.js.DisplayPopupCommand
import ru.brisarex.geo.mapssdk.map.webview.js.EnableDragPanCommand
import ru.brisarex.geo.mapssdk.map.webview.js.EnableZoomRotateCommand
import ru.brisarex.geo.mapssdk.map.webview.js.FitBoundsCommand
import ru.brisarex.geo.mapssdk.map.webview.js.FlyToCommand
import ru.brisarex.geo.mapssdk.map.webview.js.FollowBearingCommand
import ru.brisarex.geo.mapssdk.map.webview.js.FollowLocationCommand
import ru.brisarex.geo.mapssdk.map.webview.js.GetCoordinatesCommand
import ru.brisarex.geo.mapssdk.map.webview.js.GetScreenCoordinatesCommand
import ru.brisarex.geo.mapssdk.map.webview.js.HidePopupCommand
import ru.brisarex.geo.mapssdk.map.webview.js.IncrementCommand
import ru.brisarex.geo.mapssdk.map.webview.js.LongTapCommand
import ru.brisarex.geo.mapssdk.map.webview.js.MoveMarkerCommand
import ru.brisarex.geo.mapssdk.map.webview.js.RemoveAllMarkersCommand
import ru.brisarex.geo.mapssdk.map.webview.js.RemoveClusterCommand
import ru.brisarex.geo.mapssdk.map.webview.js.RemoveLayerCommand
import ru.brisarex.geo.mapssdk.map.webview.js.RemoveMarkerCommand
import ru.brisarex.geo.mapssdk.map.webview.js.RemoveSourceCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetBearingCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetCurrentLocationCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetCurrentLocationHiddenCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetDriveModeCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetMinMaxZoomCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetNextPaddingCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetPaddingCommand
import ru.brisarex.geo.mapssdk.map.webview.js.SetupCurrentLocationMarkerCommand
import ru.brisarex.geo.mapssdk.map.webview.js.ZoomOutCommand
import ru.brisarex.geo.mapssdk.map.webview.utils.MarkerJsonEncoder
import ru.brisarex.geo.mapssdk.map.webview.utils.base64converters.Base64Encoder
import ru.brisarex.geo.mapssdk.map.webview.utils.base64converters.MarkerImageConverter

@SuppressLint("ViewConstructor")
class MapWebViewDelegate(
    context: Context,
    attrs: AttributeSet,
    private val webViewEventBus: EventBus<MapViewEvent>,
    private val asyncRunner: AsyncExecutor,
    private val imageConverter: MarkerImageConverter,
    private val errorDispatcher: MapErrorHandler,
    private val propertiesMapAdapter: MapJsonSerializer,
    private val sourcesAndLayersAdapter: ListJsonSerializer,
    private val logger: Logger2,
) : WebMapView(context, attrs), MapViewDelegate {

    /**
     * Resolved lazily through Koin's inject() on first use, like markersToJsonConverter and
     * jsResultsConverter below; all other collaborators arrive through the constructor.
     */
    private val byteArrayToBase64Converter: Base64Encoder by inject()
    private val markersToJsonConverter: MarkerJsonEncoder by inject()
    /**
     * Sources, layers (next line) and clusters passed to the single add methods are kept here so
     * onMapEvent can resend them on a MapStateEvent. Entries are appended without checking ids,
     * and each removal drops every entry with the matching id.
     */
    private val mapDataSources = mutableListOf<MapDataSource>()
    private val mapLayers = mutableListOf<Layer>()
    /**
     * These two flags hold the last value requested through enableDragPan and enableZoomRotate.
     * They start true, and the is...Enabled getters return them without asking the map.
     */
    private var _isDragPanEnabled: Boolean = true
    private var _isZoomRotateEnabled: Boolean = true
    private val clusters = mutableListOf<Cluster>()
    /**
     * Last location sent by setCurrentLocation; a location equal to it is not sent again.
     */
    private var currentLocation: MapLocation? = null
    /**
     * Built in onCreate and read by onTouchEvent, so a touch reaching the view before onCreate
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var detector: GestureDetectorCompat
    /**
     * Set true by setMyPositionIcon and set false only by setCurrentLocationHidden(true).
     */
    private var myPositionVisible = false
    /**
     * Both follow flags start false and change only through followBearing and followLocation,
     * which send a command only when the value flips.
     */
    private var isFollowBearing = false
    private var isFollowLocation = false
    /**
     * Set by MapReadyEvent and never cleared here; until it is set, a MapStateEvent replays
     * nothing.
     */
    private var allResourcesLoaded: Boolean = false
    /**
     * Colour passed to SetupCurrentLocationMarkerCommand by setMyPositionIcon; it changes only
     * through setCurrentLocationMarkerColor.
     */
    private var currentLocationBaseColorHex = "#2688EB"
    /**
     * Replaced by onMapEvent on every move, zoom or rotate event; the bearing, center, bounds,
     * scale and zoom getters read from it.
     */
    private var lastEventsHolder = LastMapEventsHolder()
    /**
     * Starts at the configured start style, so calling changeStyle with that same style sends
     * nothing.
     */
    private var currentStyle = getMapGlobalConfig().startOptions.style
    /**
     * Holds one stored adapter per ListenerKey, so removeListener can pass the exact subscribed
     * instance to unsubscribe.
     */
    private val externalListeners = mutableMapOf<ListenerKey, (MapViewEvent) -> Unit>()
    private val jsResultsConverter: JsResultParser by inject()
    /**
     * Used by getZoom as the fallback before any ZoomEvent has arrived.
     */
    private val startZoomLvl = getMapGlobalConfig().startOptions.zoomLevel

    /**
     * Asks the map to convert a screen point. The reply is turned to text and parsed, and onResult
     * gets the original point with the result only when parsing returns non-null; otherwise
     * onResult is never called.
     */
    override fun getCoordinates(
        point: ScreenLocation,
        onResult: (ScreenLocation, MapLocation) -> Unit,
    ) {
        runJsCommand(GetCoordinatesCommand(point) {
            val result = jsResultsConverter.parseCoordinates(it.toString())
            if (result != null) {
                onResult(point, MapLocation(result.latitude, result.longitude))
            }
        })
    }

    /**
     * Works like getCoordinates in the other direction: onResult receives the original latLon plus
     * the parsed screen location, and is skipped when parsing yields null.
     */
    override fun getScreenCoordinates(
        latLon: LatLon,
        onResult: (LatLon, ScreenLocation) -> Unit,
    ) {
        runJsCommand(GetScreenCoordinatesCommand(latLon) {
            val result = jsResultsConverter.parseScreenLocation(it.toString())
            if (result != null) {
                onResult(latLon, ScreenLocation(result.x, result.y))
            }
        })
    }

    /**
     * Starts the map with onMapReady, then subscribes onMapEvent to the bus and sets up long-press
     * detection.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(onMapReady: () -> Unit) {
        initialize(onMapReady)
        setLongClickable(true)
        // The event cache and the replay of sources, layers and clusters begin only from this
        // subscription, so events sent before onCreate are not seen by onMapEvent.
        webViewEventBus.subscribe(::onMapEvent)
        val screenDensity = context.resources.displayMetrics.density
        detector = GestureDetectorCompat(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    // MotionEvent coordinates are in pixels, and dividing them by density gives
                    // density-independent units. For example, x = 550 px on a density of 2.75 is
                    // sent as 200.0.
                    runJsCommand(
                        LongTapCommand(
                            ScreenLocation(
                                e.x.toDouble() / screenDensity,
                                e.y.toDouble() / screenDensity,
                            )
                        )
                    )
                }
            }
        )
    }

    /**
     * The detector sees every touch first; when it reports the event as handled, the web view's
     * own handling is skipped.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        detector.onTouchEvent(event) || super.onTouchEvent(event)

    /**
     * Gives listener a MapCommonEvent for each bus event except EventConfig, MapReadyEvent,
     * MapStateEvent, MapErrorEvent and MapClickEvent. Calling this again replaces the previous
     * listener.
     */
    override fun setMapCommonEventsListener(listener: (MapCommonEvent) -> Unit) {
        removeMapCommonEventsListener()

        fun mapViewEventToCommonEvent(mapViewEvent: MapViewEvent) {
            when (mapViewEvent) {
                is EventConfig,
                is MapReadyEvent,
                is MapStateEvent,
                is MapErrorEvent,
                is MapClickEvent,
                -> return
                else -> {
                    // Subtype checks come before each generic branch, so start and end events get
                    // their own types, and fields that do not apply stay null. For example, a
                    // ZoomEndEvent yields eventType ZoomEnd with zoom and scale set, while
                    // bearing, coords, bounds, markerId and uiCoords are null.
                    listener(
                        MapCommonEvent(
                            isUserInitiated = mapViewEvent.isUserInitiated,
                            eventType = when (mapViewEvent) {
                                is RotateEvent -> when (mapViewEvent) {
                                    is RotateStartEvent -> MapEventType.RotateStart
                                    is RotateEndEvent -> MapEventType.RotateEnd
                                    else -> MapEventType.Rotate
                                }
                                is ZoomEvent -> when (mapViewEvent) {
                                    is ZoomStartEvent -> MapEventType.ZoomStart
                                    is ZoomEndEvent -> MapEventType.ZoomEnd
                                    else -> MapEventType.Zoom
                                }
                                is MapBoundsEvent -> when (mapViewEvent) {
                                    is MapBoundsStartEvent -> MapEventType.MoveStart
                                    is MapBoundsEndEvent -> MapEventType.MoveEnd
                                    else -> MapEventType.Move
                                }
                                is MapLongClickEvent -> MapEventType.OnMapLongClicked
                                is ScreenLocationEvent -> MapEventType.OnMapClicked
                                is MarkerClickEvent -> MapEventType.OnMarkerClicked
                                is MapScrollEvent -> MapEventType.OnClusterClicked
                                else -> MapEventType.None
                            },
                            zoom = (mapViewEvent as? ZoomEvent)?.zoom,
                            bearing = (mapViewEvent as? RotateEvent)?.bearing,
                            coords = when (mapViewEvent) {
                                is ScreenLocationEvent -> LatLon(
                                    mapViewEvent.latitude,
                                    mapViewEvent.longitude
                                )
                                is MapLongClickEvent -> LatLon(
                                    mapViewEvent.latitude,
                                    mapViewEvent.longitude
                                )
                                else -> null
                            },
                            bounds = (mapViewEvent as? MapBoundsEvent)?.mapBounds,
                            markerId = (mapViewEvent as? MarkerClickEvent)?.markerId,
                            uiCoords = (mapViewEvent as? ScreenLocationEvent)?.screenLocation
                                ?: (mapViewEvent as? MapLongClickEvent)?.screenLocation,
                            scale = (mapViewEvent as? ZoomEvent)?.scale
                        )
                    )
                }
            }
        }
        // the same instance is subscribed and stored, so it can be unsubscribed later
        val eventListener: (MapViewEvent) -> Unit = ::mapViewEventToCommonEvent
        subscribe(eventListener)
        externalListeners[ListenerKey.CommonEventsKey] = eventListener
    }

    /**
     * Reports MapScrollEvent positions as cluster clicks; the common listener maps the same event
     * to OnClusterClicked. The previous cluster listener is removed first.
     */
    override fun setOnClusterClickListener(onCLickListener: (MapLocation) -> Unit) {
        removeClusterClickListener()

        fun scrollEventAdapter(mapViewEvent: MapViewEvent) {
            if (mapViewEvent is MapScrollEvent) {
                onCLickListener(MapLocation(mapViewEvent.latitude, mapViewEvent.longitude))
            }
        }

        val eventListener: (MapViewEvent) -> Unit = ::scrollEventAdapter
        subscribe(eventListener)
        externalListeners[ListenerKey.ClusterClickKey] = eventListener
    }


    /**
     * Passes only ScreenLocationEvent to the callback, with both the map and screen positions. One
     * listener is kept per key, so a new one replaces the old.
     */
    override fun setOnMapClickListener(onCLickListener: (MapLocation, ScreenLocation) -> Unit) {
        removeMapClickListener()

        fun tapEventAdapter(mapViewEvent: MapViewEvent) {
            if (mapViewEvent is ScreenLocationEvent) {
                onCLickListener(
                    MapLocation(mapViewEvent.latitude, mapViewEvent.longitude),
                    mapViewEvent.screenLocation
                )
            }
        }

        val eventListener: (MapViewEvent) -> Unit = ::tapEventAdapter
        subscribe(eventListener)
        externalListeners[ListenerKey.MapClickKey] = eventListener
    }

    /**
     * Uses the same replace-then-subscribe pattern, but for MapLongClickEvent.
     */
    override fun setOnMapLongClickListener(onCLickListener: (MapLocation, ScreenLocation) -> Unit) {
        removeMapLongClickListener()

        fun longTapEventAdapter(mapViewEvent: MapViewEvent) {
            if (mapViewEvent is MapLongClickEvent) {
                onCLickListener(
                    MapLocation(mapViewEvent.latitude, mapViewEvent.longitude),
                    mapViewEvent.screenLocation
                )
            }
        }

        val eventListener: (MapViewEvent) -> Unit = ::longTapEventAdapter
        subscribe(eventListener)
        externalListeners[ListenerKey.MapLongClickKey] = eventListener
    }

    /**
     * Fires for every MapBoundsEvent and passes its center, zoom and bounds; as the callback type
     * allows, zoom and bounds may be null.
     */
    override fun setOnMapMoveListener(onMoveListener: (MapLocation, Double?, MapBounds?) -> Unit) {
        removeOnMapMoveListener()

        fun moveEventAdapter(mapViewEvent: MapViewEvent) {
            if (mapViewEvent is MapBoundsEvent) {
                onMoveListener(
                    MapLocation(mapViewEvent.latitude, mapViewEvent.longitude),
                    mapViewEvent.zoom,
                    mapViewEvent.mapBounds
                )
            }
        }

        val eventListener: (MapViewEvent) -> Unit = ::moveEventAdapter
        subscribe(eventListener)
        externalListeners[ListenerKey.MoveKey] = eventListener
    }

    /**
     * Forwards each MarkerClickEvent as the marker id and the marker's position.
     */
    override fun setOnMarkerClickListener(onCLickListener: (String, MapLocation) -> Unit) {
        removeMarkerClickListener()

        fun markerEventAdapter(mapViewEvent: MapViewEvent) {
            if (mapViewEvent is MarkerClickEvent) {
                onCLickListener(
                    mapViewEvent.markerId,
                    MapLocation(mapViewEvent.latitude, mapViewEvent.longitude)
                )
            }
        }

        val eventListener: (MapViewEvent) -> Unit = ::markerEventAdapter
        subscribe(eventListener)
        externalListeners[ListenerKey.MarkerClickKey] = eventListener
    }

    /**
     * Fires only on ZoomEndEvent; ZoomStartEvent and every other zoom event are ignored by this
     * listener.
     */
    override fun setOnZoomChangedListener(listener: (Double?, Double?) -> Unit) {
        removeZoomChangedListener()

        fun zoomevent(mapViewEvent: MapViewEvent) {
            if (mapViewEvent is ZoomEndEvent) {
                listener(mapViewEvent.zoom, mapViewEvent.scale)
            }
        }

        val eventListener: (MapViewEvent) -> Unit = ::zoomevent
        subscribe(eventListener)
        externalListeners[ListenerKey.ZoomChangedKey] = eventListener
    }

    /**
     * Gives raw access to the bus, which the listener setters also use. unsubscribe needs the same
     * function instance that was subscribed.
     */
    override fun subscribe(onEvent: (MapViewEvent) -> Unit) {
        webViewEventBus.subscribe(onEvent)
    }

    override fun unsubscribe(onEvent: (MapViewEvent) -> Unit) {
        webViewEventBus.unsubscribe(onEvent)
    }

    /**
     * Builds the marker image from a resource in asyncRunner's task. On success, it registers the
     * bitmap with schemeHandler under the marker id and sends AddMarkerCommand with the returned
     * number. If registration returns null, nothing is sent and no error is reported.
     */
    private fun addMarker(
        id: String,
        location: MapLocation,
        resId: Int,
        alignment: ImageAlignment,
    ) {
        asyncRunner.execute(
            task = {
                imageConverter.createFromResource(resId, id, alignment)
            },
            onSuccess = { image ->
                val imageNumber = schemeHandler.registerImage(id, image.bitmap)
                imageNumber?.let {
                    runJsCommand(AddMarkerCommand(location, image, it.toInt()))
                }
            },
            onError = { error ->
                errorDispatcher.dispatchError(InternalMapError(error))
                logger.log(
                    "MapWebViewDelegate: failed to load asset $resId"
                )
            }
        )
    }

    /**
     * Follows the same flow as the resource overload, starting from a Bitmap supplied by the
     * caller.
     */
    private fun addMarker(
        id: String,
        location: MapLocation,
        bitmap: Bitmap,
        alignment: ImageAlignment,
    ) {
        asyncRunner.execute(
            task = {
                imageConverter.createFromBitmap(bitmap, id, alignment)
            },
            onSuccess = { image ->
                val imageNumber = schemeHandler.registerImage(id, image.bitmap)
                imageNumber?.let {
                    runJsCommand(AddMarkerCommand(location, image, it.toInt()))
                }
            },
            onError = { error ->
                errorDispatcher.dispatchError(InternalMapError(error))
                logger.log("MapWebViewDelegate: failed to load bitmap")
            }
        )
    }

    /**
     * Follows the same flow again for a MarkerImage; the failure log names the image instead of a
     * resource id.
     */
    private fun addMarker(
        id: String,
        location: MapLocation,
        image: MarkerImage,
        alignment: ImageAlignment,
    ) {
        asyncRunner.execute(
            task = {
                imageConverter.createFromMarker(image, id, alignment)
            },
            onSuccess = { imageWithBitmap ->
                val imageNumber = schemeHandler.registerImage(id, imageWithBitmap.bitmap)
                imageNumber?.let {
                    runJsCommand(AddMarkerCommand(location, imageWithBitmap, it.toInt()))
                }
            },
            onError = { error ->
                errorDispatcher.dispatchError(InternalMapError(error))
                logger.log("MapWebViewDelegate: failed to load asset ${image.name}")
            }
        )
    }

    /**
     * Public entry point that picks the private overload by the type of imageSrc. Markers are not
     * stored, so they are not part of the MapStateEvent replay.
     */
    override fun addMarker(marker: MarkerEntity) {
        when (val imageSrc = marker.imageSrc) {
            is BitmapSrc -> addMarker(marker.id, marker.coordinates, imageSrc.bitmap, marker.alignment)
            is ResourceSrc -> addMarker(marker.id, marker.coordinates, imageSrc.resId, marker.alignment)
            is PresetSrc -> addMarker(marker.id, marker.coordinates, imageSrc.image, marker.alignment)
        }
    }

    /**
     * Encodes the cluster's markers together with schemeHandler inside asyncRunner's task, then
     * sends AddClusterCommand with the cluster's id, radius and colours. On failure, the error is
     * dispatched and logged and nothing is sent.
     */
    private fun addClusterToMap(cluster: Cluster) {
        asyncRunner.execute(
            task = {
                markersToJsonConverter.encodeMarkers(cluster.markers, schemeHandler)
            },
            onSuccess = { encodedMarkers ->
                runJsCommand(
                    AddClusterCommand(
                        encodedMarkers,
                        cluster.id,
                        cluster.radius,
                        cluster.textColor,
                        cluster.backgroundColor,
                    )
                )
            },
            onError = {
                errorDispatcher.dispatchError(InternalMapError(it))
                logger.log("MapWebViewDelegate: failed to add cluster")
            }
        )
    }

    /**
     * Runs synchronously: the layer type becomes its name string, and the paint properties become
     * a map serialized to JSON, before AddLayerCommand is sent.
     */
    private fun addLayerToMap(layer: Layer) {
        val layerAdapter = LayerJsonWriter
        val layerTypeString = layerAdapter.toLayerTypeName(layer.type)
        val paintMap = layerAdapter.toPaintMap(layer.paintProperties)
        val paintJson = propertiesMapAdapter.serialize(paintMap)
        runJsCommand(
            AddLayerCommand(
                layer.layerId,
                layer.sourceId,
                layerTypeString,
                paintJson,
            )
        )
    }

    /**
     * Sends one source synchronously and picks the command by source type. GeoJSON and polyline
     * payloads are Base64-encoded first, while a circle is sent as its center, radius and steps.
     */
    private fun addMapDataSourceToMap(mapDataSource: MapDataSource) {
        when (mapDataSource) {
            is GeojsonSource -> {
                val encodedGeoJsonData = byteArrayToBase64Converter.encode(mapDataSource.geojsonData)
                runJsCommand(
                    AddGeoJsonSourceCommand(
                        mapDataSource.id,
                        encodedGeoJsonData,
                        mapDataSource.lineMetrics
                    )
                )
            }
            is PolylineSource -> {
                // encodeToByteArray turns the polyline string into UTF-8 bytes before Base64
                // encoding.
                val encodedPolylineData =
                    byteArrayToBase64Converter.encode(mapDataSource.polylineData.encodeToByteArray())
                runJsCommand(
                    AddPolylineSourceCommand(
                        source = encodedPolylineData,
                        id = mapDataSource.id,
                        updateMyLocationMarker = mapDataSource.lineMetrics
                    )
                )
            }
            is CircleSource -> {
                runJsCommand(
                    AddCircleSourceCommand(
                        mapDataSource.center,
                        mapDataSource.radius,
                        mapDataSource.steps,
                        mapDataSource.id
                    )
                )
            }
        }
    }

    /**
     * Receives every bus event once onCreate has subscribed it. It first caches move, rotate and
     * zoom events, then handles readiness and the state replay.
     */
    internal fun onMapEvent(mapEvent: MapViewEvent) {
        // Only the matching slot is replaced, so after a zoom event the last move and rotate
        // events stay as they were.
        lastEventsHolder = when (mapEvent) {
            is MapBoundsEvent -> lastEventsHolder.copy(move = mapEvent)
            is RotateEvent -> lastEventsHolder.copy(rotate = mapEvent)
            is ZoomEvent -> lastEventsHolder.copy(zoom = mapEvent)
            else -> lastEventsHolder
        }

        when (mapEvent) {
            is MapReadyEvent -> {
                allResourcesLoaded = true
            }

            is MapStateEvent -> {
                // The replay waits for MapReadyEvent; a MapStateEvent that arrives before it is
                // ignored.
                if (allResourcesLoaded) {
                    // Replays when any of layers, sources or clusters is non-empty. For example,
                    // sources with no layers and no clusters are still replayed.
                    if (!mapLayers.isNullOrEmpty() || !mapDataSources.isNullOrEmpty() || !clusters.isNullOrEmpty()) {
                        // Sources are resent first so that each layer's sourceId refers to a
                        // source already sent again; clusters follow after the layers.
                        mapDataSources.forEach(::addMapDataSourceToMap)
                        mapLayers.forEach(::addLayerToMap)
                        clusters.forEach(::addClusterToMap)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * addCluster, addLayer and addMapDataSource all store the item before sending it, so later
     * MapStateEvents replay it. Adding the same item twice stores it twice and replays it twice.
     */
    override fun addCluster(cluster: Cluster) {
        clusters.add(cluster)
        addClusterToMap(cluster)
    }

    override fun addLayer(layer: Layer) {
        mapLayers.add(layer)
        addLayerToMap(layer)
    }

    override fun addMapDataSource(mapDataSource: MapDataSource) {
        mapDataSources.add(mapDataSource)
        addMapDataSourceToMap(mapDataSource)
    }

    /**
     * Sends each marker through addMarker separately, so each marker starts its own async image
     * conversion.
     */
    override fun addMarkers(markers: List<MarkerEntity>) {
        markers.forEach { markerEntity ->
            addMarker(markerEntity)
        }
    }

    /**
     * Inside asyncRunner's task, encodes both lists to JSON, then to UTF-8 bytes, then to Base64,
     * and sends them in one command. The onSuccess destructuring reuses the names sources and
     * layers for the encoded strings. These items are not stored, so unlike those from
     * addMapDataSource and addLayer they are not replayed on MapStateEvent.
     */
    override fun addSourcesAndLayers(sources: List<MapDataSource>, layers: List<Layer>) {
        asyncRunner.execute(
            task = {
                val encodedSource = byteArrayToBase64Converter.encode(
                    sourcesAndLayersAdapter.toJsonString(sources).encodeToByteArray()
                )
                val encodedLayers = byteArrayToBase64Converter.encode(
                    sourcesAndLayersAdapter.toJsonString(layers).encodeToByteArray()
                )
                AddSourcesAndLayersAsyncResult(encodedSource, encodedLayers)
            },
            onSuccess = { (sources, layers) ->
                runJsCommand(AddSourcesAndLayersCommand(sources, layers))
            },
            onError = { error ->
                errorDispatcher.dispatchError(InternalMapError(error))
                logger.log("MapWebViewDelegate: failed to add list of sources and layers")
            }
        )
    }

    /**
     * Updates currentStyle and sends ChangeStyleCommand only when the requested style differs from
     * it.
     */
    override fun changeStyle(style: MapStyle) {
        if (style != currentStyle) {
            currentStyle = style
            runJsCommand(ChangeStyleCommand(style))
        }
    }

    /**
     * Records the flag and sends the command on every call, even when the value is unchanged,
     * unlike followBearing and followLocation.
     */
    override fun enableDragPan(enabled: Boolean) {
        _isDragPanEnabled = enabled
        runJsCommand(EnableDragPanCommand(enabled))
    }

    override fun enableZoomRotate(enabled: Boolean) {
        _isZoomRotateEnabled = enabled
        runJsCommand(EnableZoomRotateCommand(enabled))
    }

    override fun fitBounds(northWest: LatLon, southEast: LatLon, animate: Boolean) {
        runJsCommand(FitBoundsCommand(northWest, southEast, animate))
    }

    override fun flyTo(
        latLon: LatLon,
        animate: Boolean,
        duration: Int?,
        cameraOptions: MapCameraOptions,
    ) {
        runJsCommand(
            FlyToCommand(
                latLon = latLon,
                animated = animate,
                cameraOptions = cameraOptions,
                duration = duration,
            )
        )
    }

    /**
     * Sends only a change of value; since the flag starts false, a first followBearing(false)
     * sends nothing. followLocation below behaves the same way.
     */
    override fun followBearing(isFollowBearing: Boolean) {
        if (this.isFollowBearing != isFollowBearing) {
            this.isFollowBearing = isFollowBearing
            runJsCommand(FollowBearingCommand(isFollowBearing))
        }
    }

    override fun followLocation(isFollowLocation: Boolean) {
        if (this.isFollowLocation != isFollowLocation) {
            this.isFollowLocation = isFollowLocation
            runJsCommand(FollowLocationCommand(isFollowLocation))
        }
    }

    /**
     * The getters below read the cached events and return null until an event of the matching type
     * has arrived.
     */
    override fun getBearing(): Double? = lastEventsHolder.rotate?.bearing

    override fun getCenterCoordinates(): LatLon? = lastEventsHolder.move?.let {
        LatLon(it.latitude, it.longitude)
    }

    override fun getCurrentLocationMarkerColor(): String = currentLocationBaseColorHex

    override fun getMapBounds(): MapBounds? = lastEventsHolder.move?.mapBounds

    override fun getMapScale(): Double? = lastEventsHolder.zoom?.scale

    /**
     * Falls back to the configured start zoom when no ZoomEvent has been seen or its zoom is null;
     * for example, a start zoom level of 12 gives 12.0.
     */
    override fun getZoom(): Double? = lastEventsHolder.zoom?.zoom ?: startZoomLvl.toDouble()

    override fun hidePopUp(markerId: String) {
        runJsCommand(HidePopupCommand(markerId))
    }

    override fun isDragPanEnabled(): Boolean = _isDragPanEnabled

    override fun isMyPositionVisible(): Boolean = myPositionVisible

    override fun isZoomRotateEnabled(): Boolean = _isZoomRotateEnabled

    override fun moveMarker(id: String, location: MapLocation, animate: Boolean, duration: Double) {
        runJsCommand(
            MoveMarkerCommand(
                id,
                location,
                animate,
                duration
            )
        )
    }

    /**
     * Cancels asyncRunner before the superclass teardown runs.
     */
    override fun onDestroy() {
        asyncRunner.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sends the removal to the map, then clears schemeHandler; the stored clusters, sources and
     * layers are not touched.
     */
    override fun removeAllMarkers() {
        runJsCommand(RemoveAllMarkersCommand())
        schemeHandler.clear()
    }

    /**
     * Releases the schemeHandler entries for the markers of every stored cluster with this id,
     * then drops those clusters so they are no longer replayed.
     */
    override fun removeCluster(id: String) {
        runJsCommand(RemoveClusterCommand(id))
        clusters.filter {
            it.id == id
        }.forEach {
            it.markers.forEach { marker ->
                schemeHandler.removeMarker(marker.id)
            }
        }
        clusters.removeAll {
            it.id == id
        }
    }

    override fun removeClusterClickListener() {
        removeListener(ListenerKey.ClusterClickKey)
    }

    /**
     * Drops every stored layer with this id from the replay list before sending the removal;
     * removeSource below does the same for sources.
     */
    override fun removeLayer(layerId: String) {
        mapLayers.removeAll {
            it.layerId == layerId
        }
        runJsCommand(RemoveLayerCommand(layerId))
    }

    override fun removeMapClickListener() {
        removeListener(ListenerKey.MapClickKey)
    }

    override fun removeMapCommonEventsListener() {
        removeListener(ListenerKey.CommonEventsKey)
    }

    override fun removeMapLongClickListener() {
        removeListener(ListenerKey.MapLongClickKey)
    }

    /**
     * Removes the marker from the map and releases its image registration in schemeHandler under
     * the same id that was used when the marker was added.
     */
    override fun removeMarker(id: String) {
        runJsCommand(RemoveMarkerCommand(id))
        schemeHandler.removeMarker(id)
    }

    override fun removeMarkerClickListener() {
        removeListener(ListenerKey.MarkerClickKey)
    }

    override fun removeOnMapMoveListener() {
        removeListener(ListenerKey.MoveKey)
    }

    override fun removeSource(sourceId: String) {
        mapDataSources.removeAll {
            it.id == sourceId
        }
        runJsCommand(RemoveSourceCommand(sourceId))
    }

    override fun removeZoomChangedListener() {
        removeListener(ListenerKey.ZoomChangedKey)
    }

    override fun setBearing(bearing: Float, animate: Boolean) {
        runJsCommand(SetBearingCommand(bearing, animate))
    }

    /**
     * setCenter and setCenterWithZoom both send FlyToCommand with the bearing taken from
     * mapLocation; only setCenterWithZoom also sets the zoom.
     */
    override fun setCenter(mapLocation: MapLocation, animate: Boolean) {
        runJsCommand(
            FlyToCommand(
                latLon = LatLon(mapLocation.latitude, mapLocation.longitude),
                animated = animate,
                cameraOptions = MapCameraOptions(bearing = mapLocation.bearing)
            )
        )
    }

    override fun setCenterWithZoom(mapLocation: MapLocation, zoom: Float, animate: Boolean) {
        runJsCommand(
            FlyToCommand(
                latLon = LatLon(mapLocation.latitude, mapLocation.longitude),
                animated = animate,
                cameraOptions = MapCameraOptions(
                    bearing = mapLocation.bearing,
                    zoom = zoom
                )
            )
        )
    }

    /**
     * Skips the command when the location equals, by ==, the last one sent, so repeated identical
     * updates send nothing.
     */
    override fun setCurrentLocation(mapLocation: MapLocation) {
        if (currentLocation == mapLocation) {
            return
        }
        currentLocation = mapLocation
        runJsCommand(SetCurrentLocationCommand(mapLocation))
    }

    /**
     * hidden = true also clears myPositionVisible, while hidden = false leaves it unchanged; the
     * command is sent in both cases.
     */
    override fun setCurrentLocationHidden(hidden: Boolean) {
        if (hidden) myPositionVisible = false
        runJsCommand(
            SetCurrentLocationHiddenCommand(hidden = hidden)
        )
    }

    /**
     * Delegates to setCurrentLocationBaseColorHex, which sends SetupCurrentLocationMarkerCommand
     * only when the colour changes.
     */
    override fun setCurrentLocationMarkerColor(hex: String) {
        setCurrentLocationBaseColorHex(hex)
    }

    override fun setDriveMode(enabled: Boolean) {
        runJsCommand(
            SetDriveModeCommand(enabled)
        )
    }

    override fun setMinMaxZoom(minZoom: Float, maxZoom: Float) {
        runJsCommand(SetMinMaxZoomCommand(minZoom, maxZoom))
    }

    /**
     * Marks the position as visible and always resends the marker setup with the current colour.
     */
    override fun setMyPositionIcon() {
        myPositionVisible = true
        runJsCommand(SetupCurrentLocationMarkerCommand(currentLocationBaseColorHex))
    }

    override fun setNextPadding(top: Double, right: Double, bottom: Double, left: Double) {
        runJsCommand(SetNextPaddingCommand(top, right, bottom, left))
    }

    override fun setPadding(
        top: Double,
        right: Double,
        bottom: Double,
        left: Double,
        animate: Boolean,
    ) {
        runJsCommand(SetPaddingCommand(top, right, bottom, left, animate))
    }

    /**
     * setZoom sends SetCommand, while zoomIn and zoomOut pass their delta to IncrementCommand and
     * ZoomOutCommand.
     */
    override fun setZoom(zoom: Float, animate: Boolean) {
        runJsCommand(SetCommand(zoom, animate))
    }

    override fun showPopUp(markerId: String, content: String) {
        runJsCommand(
            DisplayPopupCommand(markerId, content)
        )
    }

    override fun zoomIn(delta: Float, animate: Boolean) {
        runJsCommand(IncrementCommand(delta, animate))
    }

    override fun zoomOut(delta: Float, animate: Boolean) {
        runJsCommand(ZoomOutCommand(delta, animate))
    }

    /**
     * Immutable snapshot of the latest move, zoom and rotate events; onMapEvent replaces it
     * through copy.
     */
    data class LastMapEventsHolder(
        val move: MapBoundsEvent? = null,
        val zoom: ZoomEvent? = null,
        val rotate: RotateEvent? = null,
    )

    /**
     * Seven keys, one for each listener setter, so each kind of listener holds at most one entry
     * in externalListeners.
     */
    sealed class ListenerKey {
        object ClusterClickKey : ListenerKey()
        object CommonEventsKey : ListenerKey()
        object MapClickKey : ListenerKey()
        object MapLongClickKey : ListenerKey()
        object MoveKey : ListenerKey()
        object MarkerClickKey : ListenerKey()
        object ZoomChangedKey : ListenerKey()
    }

    /**
     * Unsubscribes the stored adapter if there is one, then removes the key; when there is no
     * entry, it does nothing.
     */
    private fun removeListener(key: ListenerKey) {
        externalListeners[key]?.let { unsubscribe(it) }
        externalListeners.remove(key)
    }

    /**
     * Updates the colour and resends the marker setup only when the hex differs, so setting the
     * same colour twice sends one command.
     */
    private fun setCurrentLocationBaseColorHex(hex: String) {
        if (currentLocationBaseColorHex != hex) {
            currentLocationBaseColorHex = hex
            runJsCommand(SetupCurrentLocationMarkerCommand(hex))
        }
    }
}
