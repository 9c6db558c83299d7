/*
 * Hosts a web map inside a WebView, wires up JavaScript bridges, dark mode, request interception
 * and error reporting, and then runs JavaScript commands against the loaded page. initialize
 * subscribes to the event bus, loads the tiles page and reads the controller script in the
 * background. On a MapReadyEvent a create-map script runs and the controller script is injected
 * once both are available. Commands passed to runJsCommand are merged into a queue, which is
 * drained one script at a time, each waiting for the previous evaluation to finish, and only once
 * isLoaded is true. After onDestroy sets isDestroyed, most callbacks and client hooks return
 * without doing anything.
 */
package ru.brisarex.geo.mapssdk.map.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.http.SslError
import android.os.Message
import android.util.AttributeSet
import android.util.Base64
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import java.util.LinkedList
import java.util.Queue

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface

import ru.brisarex.geo.data.WebError
import ru.brisarex.geo.mapssdk.IMapView
import ru.brisarex.geo.mapssdk.IUrlResolver
import ru.brisarex.geo.mapssdk.MapFeatures
import ru.brisarex.geo.mapssdk.MapGlobalConfigKt.getMapGlobalConfig
import ru.brisarex.geo.mapssdk.async.AsyncExecutor
import ru.brisarex.geo.mapssdk.error.MapErrorHandler
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.logger.Logger2
import ru.brisarex.geo.mapssdk.map.event.MapErrorEvent
import ru.brisarex.geo.mapssdk.map.event.MapReadyEvent
import ru.brisarex.geo.mapssdk.map.event.MapViewEvent
import ru.brisarex.geo.mapssdk.map.webview.header.PlatformHeaders
import ru.brisarex.geo.mapssdk.map.webview.js.CreateMapCommand
import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand
import ru.brisarex.geo.mapssdk.map.webview.js.MessageLogBridge
import ru.brisarex.geo.mapssdk.map.webview.js.RawScriptCommand
import ru.brisarex.geo.mapssdk.map.webview.js.JsEventBridge
import ru.brisarex.geo.mapssdk.map.webview.merge.CommandQueueMerger
import ru.brisarex.geo.mapssdk.map.webview.request.WebRequestInterceptor
import ru.brisarex.geo.mapssdk.map.webview.utils.AssetReader

/**
 * WebView that owns the map page's lifecycle: the loading state, the command queue and the
 * controller script injection.
 */
open class WebMapView(
    context: Context,
    attrs: AttributeSet
) : BaseWebView(context, attrs), org.koin.core.component.KoinComponent {

    // Dependencies are resolved lazily from the Koin container of the parent map view
    private val asyncRunner: AsyncExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Each dependency comes from getKoin, so the first access throws if the view is not yet
        // inside an IMapView parent; lazy SYNCHRONIZED resolves each dependency only once.
        getKoin().get<AsyncExecutor>(AsyncExecutor::class, null, null) as AsyncExecutor
    }
    private val assetReader: AssetReader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AssetReader>(AssetReader::class, null, null) as AssetReader
    }
    private val errorDispatcher: MapErrorHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MapErrorHandler>(MapErrorHandler::class, null, null) as MapErrorHandler
    }
    private val webViewEventBus: EventBus<MapViewEvent> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Unlike the other lookups, the bus is resolved with a qualifier built from the name
        // "WebViewEventBus" rather than with null.
        getKoin().get<EventBus<MapViewEvent>>(
            EventBus::class,
            androidx.work.impl.utils.i_2.b0("WebViewEventBus")
        ) as EventBus<MapViewEvent>
    }
    private val jsLogger: MessageLogBridge by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MessageLogBridge>(MessageLogBridge::class, null, null) as MessageLogBridge
    }
    private val logger: Logger2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Logger2>(Logger2::class, null, null) as Logger2
    }
    private val requestRunner: WebRequestInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<WebRequestInterceptor>(WebRequestInterceptor::class, null, null) as WebRequestInterceptor
    }
    private val headersProvider: PlatformHeaders by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<PlatformHeaders>(PlatformHeaders::class, null, null) as PlatformHeaders
    }
    private val urlResolver: IUrlResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<IUrlResolver>(IUrlResolver::class, null, null) as IUrlResolver
    }
    private val mapCommandsReducer: CommandQueueMerger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<CommandQueueMerger>(CommandQueueMerger::class, null, null) as CommandQueueMerger
    }
    /**
     * Answers every intercepted request whose URL contains "mapssdk".
     */
    val schemeHandler = MarkerImageCache()

    /**
     * Invoked at most once, because each caller sets it to null right after calling it.
     */
    private var onMapReady: (() -> Unit)? = null
    /**
     * Gates runQueue; it becomes true on a MapErrorEvent or on the first WebViewClient error.
     */
    private var isLoaded: Boolean = false
    /**
     * Set only after the create-map script has returned; a controller script read later is
     * injected right away when this is true.
     */
    private var isMapCreated: Boolean = false
    private var isDestroyed: Boolean = false

    /**
     * Controller script text. Empty means it has not been read yet or has already been injected,
     * since it is cleared after evaluation.
     */
    private var controller: String = ""
    /**
     * True while a queued script is being evaluated, so runJsCommand does not start a second
     * drain.
     */
    private var queueRunning: Boolean = false
    /**
     * Replaced by the merger's result each time a command is added, not mutated in place.
     */
    private var queue: Queue<JsCommand> = LinkedList()

    /**
     * Throws IllegalStateException when the parent is not an IMapView or has no koinHolder.
     */
    override fun getKoin(): org.koin.core.Koin =
        (parent as? IMapView)?.koinHolder?.getKoin() ?: error("KoinApplication has not been started")

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    fun initialize(onMapReady: () -> Unit) {
        if (MapFeatures.isDebugEnabled()) {
            setWebContentsDebuggingEnabled(true)
        }
        // The subscription happens before the page is loaded, so events posted by the page reach
        // onMapEvent.
        webViewEventBus.subscribe(this::onMapEvent)

        settings.javaScriptEnabled = true

        prepareDarkModeSettings()

        // The bus itself is exposed to page scripts as MapsMessageHandler; the cast throws
        // ClassCastException if the bus is not a JsEventBridge.
        addJavascriptInterface(webViewEventBus as JsEventBridge, "MapsMessageHandler")

        loadUrl(urlResolver.tilesBaseUrl, headersProvider.buildHeaders())

        webViewClient = MapWebViewClient()
        addJavascriptInterface(jsLogger, "LoggerHandler")

        this.onMapReady = onMapReady

        // The asset is read off the calling thread. On success the script is stored and injected
        // immediately only if the map already exists; otherwise it waits in controller.
        asyncRunner.execute(
            task = { assetReader.read("MapController.js") },
            onSuccess = {
                if (!isDestroyed) {
                    controller = it
                    if (isMapCreated) {
                        initializeController()
                    }
                }
            },
            onError = { error ->
                errorDispatcher.dispatchError(WebError.CommonWebError(error))
                logger.error("MapWebView: $error")
            }
        )
    }

    // Enables dark rendering of the web content when the system is in night mode
    private fun prepareDarkModeSettings() {
        // Masks uiMode down to its night bits; any value other than YES, including UNDEFINED,
        // leaves the settings unchanged.
        val currentNightMode: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {}
            Configuration.UI_MODE_NIGHT_YES -> {
                // Each feature is checked before it is used, because older WebView builds may lack
                // it.
                if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
                }
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                        WebSettingsCompat.setForceDarkStrategy(settings, 1)
                    }
                    WebSettingsCompat.setForceDark(settings, 2)
                    // The background turns black only on the FORCE_DARK path, not when only
                    // algorithmic darkening is available.
                    setBackgroundColor(Color.BLACK)
                }
            }
        }
    }

    inner class MapWebViewClient : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Returning null lets the WebView load the resource itself.
            if (isDestroyed || request == null) {
                return null
            }
            val url = request.url.toString()
            // The base64 HTML page, which includes the blank page loaded on errors, passes through
            // unintercepted.
            return if (url.startsWith("data:text/html;base64")) {
                null
            } else if (url.contains("mapssdk")) {
                schemeHandler.buildImageResponse(request.url)
            } else {
                // Every other request goes to the interceptor, which decides the response.
                requestRunner.interceptRequest(request)
            }
        }

        /**
         * Replaces a failed page with an empty centered-box layout; Base64.NO_PADDING drops the
         * trailing '=' characters.
         */
        private fun loadBlankPage(view: WebView) {
            val blankHtml =
                "<html><body><div style=\"display: table; width: 100%; height: 100%\"><div style=\"display: table-cell; vertical-align: middle; height: 100px; border: 1px solid white\"></div></div></body></html>"
            view.loadData(
                Base64.encodeToString(blankHtml.toByteArray(), Base64.NO_PADDING),
                "text/html",
                "base64"
            )
        }

        /**
         * Only this error hook swaps in the blank page. All four hooks unblock the caller through
         * mapReadyWithError before reporting the error.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            if (isDestroyed) return
            view?.let { loadBlankPage(it) }
            mapReadyWithError()
            errorDispatcher.dispatchError(WebError.WebResourceLoadingError(errorCode, description, failingUrl))
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            if (isDestroyed) return
            mapReadyWithError()
            errorDispatcher.dispatchError(WebError.HttpError(request, errorResponse))
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            if (isDestroyed) return
            mapReadyWithError()
            errorDispatcher.dispatchError(WebError.SslError(handler, error))
        }

        override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
            if (isDestroyed) return
            mapReadyWithError()
            errorDispatcher.dispatchError(WebError.TooManyRedirects(cancelMsg, continueMsg))
        }
    }

    /**
     * Evaluates the script outside the queue; the JavaScript result is ignored and only the
     * callback runs.
     */
    private fun runJsSingleCommand(command: JsCommand, callback: () -> Unit) {
        evaluateJavascript(command.script) {
            if (!isDestroyed) {
                callback.invoke()
            }
        }
    }

    /**
     * Clearing controller after evaluation keeps a later call from injecting the same script
     * again.
     */
    private fun initializeController() {
        if (controller.isNotEmpty()) {
            runJsSingleCommand(
                command = RawScriptCommand(controller),
                callback = {
                    if (!isDestroyed) {
                        logger.log("InitializeController: $controller")
                        controller = ""
                    }
                }
            )
        }
    }

    /**
     * Marks the map loaded and fires onMapReady once. It does not drain the queue itself; the next
     * runJsCommand call starts the drain, because isLoaded is now true.
     */
    private fun mapReadyWithError() {
        if (!isLoaded) {
            isLoaded = true
            onMapReady?.invoke()
            onMapReady = null
        }
    }

    private fun onMapEvent(event: MapViewEvent) {
        when {
            // The create-map script runs only while the map is not yet loaded.
            // initializeController is called right away, so it injects the controller only if the
            // script text is already in controller.
            event is MapReadyEvent && !isLoaded -> {
                runJsSingleCommand(
                    command = CreateMapCommand(
                        getMapGlobalConfig(),
                        urlResolver.apiBaseUrl
                    ),
                    callback = {
                        if (!isDestroyed) {
                            isMapCreated = true
                        }
                    }
                )
                initializeController()
            }

            // This branch completes loading: it fires onMapReady, stops listening for events, sets
            // isLoaded and starts draining any commands queued before loading.
            event is MapErrorEvent -> {
                onMapReady?.invoke()
                onMapReady = null

                webViewEventBus.unsubscribe(this::onMapEvent)
                isLoaded = true
                runQueue()
                logger.log("onMapReady")
            }
        }
    }

    /**
     * Drains recursively: each evaluation's callback starts the next one. For example, with
     * commands a and b queued, a runs, then its callback triggers b, then queueRunning is cleared.
     * If the queue is empty at entry, queueRunning keeps its value.
     */
    private fun runQueue() {
        if (isLoaded.not()) {
            return
        }
        val command = (queue.poll() ?: return)
        queueRunning = true
        logger.log("runQueue, command: " + command.javaClass.name)
        evaluateJavascript(command.script) {
            // Nothing to do once the view has been destroyed
            if (isDestroyed) {
                // After destruction the drain stops here and queueRunning stays true.
                return@evaluateJavascript
            }
            command.callback?.invoke(it)
            if (queue.isNotEmpty()) {
                runQueue()
            } else {
                queueRunning = false
            }
        }
    }

    /**
     * Marks the view dead first, so script and client callbacks that arrive later return early.
     */
    open fun onDestroy() {
        isDestroyed = true
        removeJavascriptInterface("MapsMessageHandler")
        webViewEventBus.unsubscribe(this::onMapEvent)
        asyncRunner.cancel()
    }

    /**
     * Before loading, commands only accumulate, because runQueue returns at once; they run after
     * the MapErrorEvent.
     */
    fun runJsCommand(vararg command: JsCommand) {
        command.forEach {
            queue = mapCommandsReducer.mergeQueue(queue, it)
        }
        // A drain already in progress will pick up the new commands through its callback chain.
        if (queueRunning) {
            return
        }
        runQueue()
    }

    companion object {
        /** The result of a queued command's script (runQueue): its callback gets it, then the next command runs. */
        @JvmStatic
        fun onQueuedScriptResult(view: WebMapView, command: JsCommand, result: String?) {
            // Does the same as the runQueue evaluation callback, stopping once the view is
            // destroyed.
            if (view.isDestroyed) return
            command.callback?.invoke(result)
            if (view.queue.isNotEmpty()) view.runQueue() else view.queueRunning = false
        }

        /** The result of a single command's script (runJsSingleCommand): the callback runs unless the view is gone. */
        @JvmStatic
        fun onScriptResult(view: WebMapView, callback: () -> Unit, result: String?) {
            // Mirrors the runJsSingleCommand callback; the script result is ignored.
            if (!view.isDestroyed) callback.invoke()
        }
    }
}
