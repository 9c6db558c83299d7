/*
 * Wires the map SDK's object graph into two Koin modules: mainModule builds the WebView-backed map
 * delegate, the event buses, the JSON and HTTP helpers, the executors and the controllers, and
 * compassModule builds the compass mode states and their handlers. Bindings whose state must be
 * shared, such as the event buses, the executor, the error handler, the logger and the compass
 * controller, are declared with single, while most helpers are factories built anew on every get.
 * Bindings of the same raw type are told apart by the string qualifiers in the companion. The
 * context bindings "LocalContext" (a WeakReference) and "GlobalContext" must be registered in some
 * other loaded module before anything that needs them is resolved.
 */
package ru.brisarex.geo.mapssdk.di

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import ru.brisarex.geo.data.MapLocation
import ru.brisarex.geo.data.NoContextProvidedException
import ru.brisarex.geo.data.Vector3
import ru.brisarex.geo.mapssdk.async.AsyncExecutor
import ru.brisarex.geo.mapssdk.async.CallbackTaskRunner
import ru.brisarex.geo.mapssdk.compass.CompassController
import ru.brisarex.geo.mapssdk.compass.DefaultCompassController
import ru.brisarex.geo.mapssdk.compass.handlers.map.CompassMapHandlers
import ru.brisarex.geo.mapssdk.compass.handlers.map.NoOpMapHandler
import ru.brisarex.geo.mapssdk.compass.handlers.map.PairedRotationMapHandler
import ru.brisarex.geo.mapssdk.compass.handlers.map.RotateBackgroundMapHandler
import ru.brisarex.geo.mapssdk.compass.handlers.sensor.LiveArrowSensorHandler
import ru.brisarex.geo.mapssdk.compass.handlers.sensor.LiveBackgroundSensorHandler
import ru.brisarex.geo.mapssdk.compass.handlers.sensor.PairedSensorHandler
import ru.brisarex.geo.mapssdk.compass.handlers.sensor.SensorHandlerSelector
import ru.brisarex.geo.mapssdk.compass.mode.CompassModeManager
import ru.brisarex.geo.mapssdk.compass.mode.state.LiveArrowState
import ru.brisarex.geo.mapssdk.compass.mode.state.LiveBackgroundState
import ru.brisarex.geo.mapssdk.compass.mode.state.PairedState
import ru.brisarex.geo.mapssdk.currentlocation.CurrentLocationEventBus
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnController
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnPresenter
import ru.brisarex.geo.mapssdk.currentlocation.marker.LocationMarker
import ru.brisarex.geo.mapssdk.currentlocation.marker.MyLocationMarker
import ru.brisarex.geo.mapssdk.error.HandlerErrorDispatcher
import ru.brisarex.geo.mapssdk.error.MapErrorHandler
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.eventbus.LocationEventBus
import ru.brisarex.geo.mapssdk.eventbus.OrientationEventBus
import ru.brisarex.geo.mapssdk.logger.Logger
import ru.brisarex.geo.mapssdk.logger.NoOpLogger
import ru.brisarex.geo.mapssdk.map.DelegatingMapController
import ru.brisarex.geo.mapssdk.map.MapController
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.brisarex.geo.mapssdk.map.event.JsonEventConverter
import ru.brisarex.geo.mapssdk.map.event.MapEvent
import ru.brisarex.geo.mapssdk.map.webview.JsonCircleSourceAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonEvent
import ru.brisarex.geo.mapssdk.map.webview.TypeJson
import ru.brisarex.geo.mapssdk.map.webview.JsonFillLayerAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonGeojsonSourceAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonLineLayerAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonPolylineSourceAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonEventQueue
import ru.brisarex.geo.mapssdk.map.webview.JsResultParser
import ru.brisarex.geo.mapssdk.map.webview.ListJsonSerializer
import ru.brisarex.geo.mapssdk.map.webview.MapJsonSerializer
import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate
import ru.brisarex.geo.mapssdk.map.webview.header.PlatformHeaders
import ru.brisarex.geo.mapssdk.map.webview.js.JsEventBridge
import ru.brisarex.geo.mapssdk.map.webview.js.MessageLogBridge
import ru.brisarex.geo.mapssdk.map.webview.merge.CommandQueueMerger
import ru.brisarex.geo.mapssdk.map.webview.request.WebRequestInterceptor
import ru.brisarex.geo.mapssdk.map.webview.utils.AssetReader
import ru.brisarex.geo.mapssdk.map.webview.utils.MarkerJsonEncoder
import ru.brisarex.geo.mapssdk.map.webview.utils.base64converters.Base64Encoder
import ru.brisarex.geo.mapssdk.map.webview.utils.base64converters.MarkerImageConverter
import ru.brisarex.geo.mapssdk.zoom.ZoomController
import ru.brisarex.geo.mapssdk.zoom.ZoomControllerImpl

class CommonDiModules {
    val mainModule = module {
        factory { CommandQueueMerger() }

        // This binds a JsEventBridge as EventBus<MapEvent> under the WebView qualifier. The
        // unqualified JsEventBridge single further down is a separate instance, so the object a
        // consumer gets depends on which key it asks for.
        single<EventBus<MapEvent>>(
            qualifier = StringQualifier(webViewEventBus),
        ) {
            JsEventBridge(
                get(),
                get(),
                get()
            )
        }

        // As a single, the delegate keeps the context it got on first resolution for its whole
        // lifetime. If the weak reference is already cleared at that moment, resolution fails with
        // NoContextProvidedException.
        single<MapViewDelegate> {
            MapWebViewDelegate(
                // The local context is held weakly and may already be gone
                get<WeakReference<Context>>(StringQualifier("LocalContext")).get()
                    ?: throw NoContextProvidedException(),
                get(),
                get(qualifier = StringQualifier(webViewEventBus)),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Koin keys definitions by class, and the generic argument is erased, so without these
        // qualifiers EventBus<MapLocation> and EventBus<Vector3> would share one key.
        single<EventBus<MapLocation>>(
            qualifier = StringQualifier(locationEventBus)
        ) {
            LocationEventBus(get())
        }

        single<EventBus<Vector3>>(
            qualifier = StringQualifier(orientationEventBus)
        ) {
            OrientationEventBus(get())
        }

        // The single executor has one worker thread, so all tasks submitted to it run one at a
        // time in submission order.
        single {
            Executors.newSingleThreadExecutor()
        }

        single<MapErrorHandler> {
            HandlerErrorDispatcher(get())
        }

        // The logger is a singleton, so it is built from the global context rather than the weakly
        // held local one.
        single<Logger> {
            get<Context>(qualifier = StringQualifier("GlobalContext"))
                .run { NoOpLogger(this) }
        }

        single {
            CurrentLocationEventBus(get())
        }

        // Each get returns a new Handler, but every one of them posts to the main thread's looper.
        factory { Handler(Looper.getMainLooper()) }

        // The controller is a factory, so each resolution gets a new instance, yet every instance
        // shares the singleton location and orientation buses.
        factory<MapController> {
            DelegatingMapController(
                get(),
                get(
                    qualifier = StringQualifier(locationEventBus)
                ),
                get(
                    qualifier = StringQualifier(orientationEventBus)
                ),
                get(),
                get(),
            )
        }

        factory {
            AssetReader(
                get(qualifier = StringQualifier("GlobalContext")),
                get()
            )
        }

        // The runner is rebuilt on each resolution, while the executor it receives is the shared
        // single-thread one.
        factory<AsyncExecutor> {
            CallbackTaskRunner(
                get(),
                get()
            )
        }

        // A single button presenter is subscribed to the shared location bus for as long as the
        // Koin context lives.
        single<MyLocationBtnController> {
            MyLocationBtnPresenter(
                get(
                    qualifier = StringQualifier(locationEventBus)
                ),
                get(

                )
            )
        }

        // Each marker gets the location and orientation buses by qualifier, and both are the same
        // singleton instances the controller uses.
        factory<LocationMarker> {
            MyLocationMarker(
                get(),
                get(
                    qualifier = StringQualifier(locationEventBus)
                ),
                get(),
                get(
                    qualifier = StringQualifier(orientationEventBus)
                ),
            )
        }

        factory<ZoomController> {
            ZoomControllerImpl()
        }

        single<CompassController> {
            DefaultCompassController(
                get(),
                get(),
                get(),
                get(
                    qualifier = StringQualifier(orientationEventBus)
                ),
                get(),
            )
        }

        // Every get builds a fresh Moshi, so adapters added by derived builders below never leak
        // into other consumers.
        factory {
            Moshi.Builder().build()
        }

        factory<JsonEventConverter<JsonEvent>> {
            JsonEventQueue()
        }

        single {
            JsEventBridge(
                get(),
                get(),
                get()
            )
        }

        factory {
            MessageLogBridge(get())
        }

        // EnumJsonAdapter.create without a fallback value throws JsonDataException when it reads a
        // TypeJson name it doesn't know, so an unrecognized event type fails the whole parse.
        factory {
            get<Moshi>()
                .newBuilder()
                .add(TypeJson::class.java, EnumJsonAdapter.create(TypeJson::class.java))
                .build()
                .adapter(JsonEvent::class.java)
        }

        // Unlike the delegate, this factory checks the weak local context each time a converter is
        // built, so it throws once that context has been collected.
        factory {
            MarkerImageConverter(
                get<WeakReference<Context>>(StringQualifier("LocalContext"))
                    .get()
                    ?: throw NoContextProvidedException()
            )
        }

        factory { Base64Encoder() }

        factory {
            WebRequestInterceptor(
                get(),
                get(),
                get()
            )
        }

        factory { PlatformHeaders() }

        // Each resolution builds a separate client, with its own connection pool and dispatcher.
        factory {
            OkHttpClient.Builder().build()
        }

        factory {
            MapJsonSerializer(get())
        }

        // Moshi tries the custom adapters in the order they are added, ahead of its built-in ones,
        // so a type handled by several of them is taken by the first.
        factory {
            ListJsonSerializer(
                get<Moshi>()
                    .newBuilder()
                    .add(JsonPolylineSourceAdapter())
                    .add(JsonGeojsonSourceAdapter())
                    .add(JsonCircleSourceAdapter())
                    .add(JsonLineLayerAdapter())
                    .add(JsonFillLayerAdapter())
                    .build()
            )
        }

        factory {
            MarkerJsonEncoder(
                get(),
                get()
            )
        }

        factory {
            JsResultParser(
                get()
            )
        }
    }

    /**
     * Compass mode states and handlers live here, and the manager, handler groups and selector get
     * their constructor arguments from these bindings.
     */
    val compassModule = module {
        factory {
            CompassModeManager(
                get(),
                get(),
                get(),
            )
        }

        factory {
            CompassMapHandlers(
                get(),
                get(),
                get(),
            )
        }

        // These factories return fixed shared instances, so every get yields the same object even
        // though the bindings are not singles.
        factory { NoOpMapHandler.instance }
        factory { RotateBackgroundMapHandler.instance }
        factory { PairedRotationMapHandler.instance }

        // Declaring this as single has the same effect as the factories around it, because the
        // value is already one shared instance.
        single { LiveArrowSensorHandler.INSTANCE }

        factory<LiveBackgroundSensorHandler> { LiveBackgroundSensorHandler.INSTANCE }

        factory<PairedSensorHandler> { PairedSensorHandler.INSTANCE }

        factory<SensorHandlerSelector> {
            SensorHandlerSelector(
                get(),
                get(),
                get(),
            )
        }

        // Each state is a new object on every resolution, so no state survives between two
        // CompassModeManager instances.
        factory { LiveArrowState() }

        factory { LiveBackgroundState() }

        factory { PairedState() }
    }

    /**
     * webViewEventBus is public so that code outside this class can resolve the MapEvent bus. The
     * other two qualifiers are used only inside this class.
     */
    companion object {
        private const val locationEventBus = "LocationEventBus"
        private const val orientationEventBus = "OrientationEventBus"
        const val webViewEventBus = "WebViewEventBus"
    }
}
