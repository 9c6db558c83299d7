/*
 * Hosts a map inside a FrameLayout and wires its parts through a Koin graph owned by this view.
 * Construction loads the context module and the shared modules into the view's KoinHolder, then
 * resolves the map delegate, controller and watermark and adds them as children, the delegate
 * first. Attaching to a window creates the map once through the controller, hands it to a waiting
 * getMapAsync callback and resumes it. Detaching pauses and destroys the controller and unloads
 * the modules.
 */
package ru.rustore.geo.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import ru.brisarex.geo.data.NoContextProvidedException
import ru.brisarex.geo.mapssdk.IMapView
import ru.brisarex.geo.mapssdk.IUrlResolver
import ru.brisarex.geo.mapssdk.KoinHolder
import ru.brisarex.geo.mapssdk.LogoConfig
import ru.brisarex.geo.mapssdk.R
import ru.brisarex.geo.mapssdk.compass.CompassController
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnController
import ru.brisarex.geo.mapssdk.MapGlobalConfigKt.getMapGlobalConfig
import ru.brisarex.geo.mapssdk.map.MapController
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.rustore.geo.Map
import ru.rustore.geo.internal.UrlResolver
import java.lang.ref.WeakReference

/**
 * MapView compose all needed components of map
 */
class MapView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), IMapView {
    private val mapViewDelegate: MapViewDelegate
    private val mapController: MapController
    private val watermarkView: WatermarkView

    private var map: Map? = null
    private var pendingCallback: ((Map) -> Unit)? = null

    /**
     * Each MapView gets its own holder, so its modules and resolved objects live apart from other
     * map views; MyLocationButton reads it to fetch its controller from the same graph.
     */
    internal val koinHolder: KoinHolder = KoinHolder()

    // Provides the view's context, attributes, watermark and URL resolver to the DI graph.
    private val contextModule = module {
        single(StringQualifier("GlobalContext")) { context.applicationContext }
        // Registered as a factory, so each lookup wraps the view context in a new WeakReference;
        // the graph holds the view's context only weakly, while GlobalContext holds the
        // application context.
        factory(StringQualifier("LocalContext")) { WeakReference(context) }
        single { attrs }
        single {
            // If the weak reference has been cleared, the watermark cannot be built and resolution
            // fails with NoContextProvidedException.
            val localContext = get<WeakReference<Context>>(StringQualifier("LocalContext")).get()
                ?: throw NoContextProvidedException()
            WatermarkView(localContext, get())
        }
        single<IUrlResolver> { UrlResolver() }
    }

    /**
     * Kept in a field so that detaching can unload exactly the modules loaded here.
     */
    private val modules = arrayOf(
        contextModule,
        koinHolder.commonDiModules.mainModule,
        koinHolder.commonDiModules.compassModule
    )

    /**
     * Init blocks run in order, so this runs before the next one; the lookups there fail unless
     * these modules are already registered.
     */
    init {
        koinHolder.koinApp.modules(*modules)
    }

    init {
        mapViewDelegate = koinHolder.getKoin().get()
        mapController = koinHolder.getKoin().get()
        watermarkView = koinHolder.getKoin().get()

        // The delegate must be child 0, because MyLocationButton finds the map by taking the first
        // child of this view.
        addView(mapViewDelegate as View)
        val watermarkParams = getWatermarkParams()
        // The watermark has a fixed size from dimension resources and sits in the corner chosen by
        // the logo config. It is added after the delegate, so it draws on top of the map.
        val layoutParams = LayoutParams(
            resources.getDimension(R.dimen.watermark_width).toInt(),
            resources.getDimension(R.dimen.watermark_height).toInt(),
            watermarkParams.gravity
        ).apply {
            setMargins(
                watermarkParams.marginLeft,
                watermarkParams.marginTop,
                watermarkParams.marginRight,
                watermarkParams.marginBottom
            )
        }
        addView(watermarkView, layoutParams)
    }

    override fun getKoinHolder(): KoinHolder {
        return koinHolder
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The map is created only once per MapView instance. The Map object is built inside the
        // onCreate callback from the controller and from location and compass controllers resolved
        // from this view's graph.
        if (map == null) {
            mapController.onCreate {
                val map = Map(
                    mapController = mapController,
                    myLocationBtnController = koinHolder.getKoin().get<MyLocationBtnController>(),
                    compassController = koinHolder.getKoin().get<CompassController>()
                )
                // A callback registered through getMapAsync before the map existed is invoked
                // here, before the field is set.
                pendingCallback?.invoke(map)
                this.map = map
            }
        }
        mapController.onResume()
    }

    public override fun onDetachedFromWindow() {
        mapController.onPause()
        mapController.onDestroy()
        // Removes this view's modules from its graph after the controller has been torn down.
        koinHolder.koinApp.koin.unloadModules(modules.toList())
        super.onDetachedFromWindow()
    }

    /**
     * Calls back at once if the map exists; otherwise stores the callback for onAttachedToWindow.
     * Only one callback is kept, so a second call before the map is ready replaces the first.
     */
    fun getMapAsync(callback: (Map) -> Unit) {
        map?.let { callback.invoke(it) }
            ?: run { this.pendingCallback = callback }
    }

    // Builds the watermark layout params from the global logo config.
    private fun getWatermarkParams(): WatermarkParams {
        val logoConfig = getMapGlobalConfig().startOptions.logoConfig
        val logoPaddings = logoConfig.logoAdditionalPaddings
        val gravity = when (logoConfig.logoAlignment) {
            LogoConfig.Alignment.TopRight -> Gravity.TOP or Gravity.END
            LogoConfig.Alignment.BottomRight -> Gravity.BOTTOM or Gravity.END
            LogoConfig.Alignment.TopLeft -> Gravity.TOP or Gravity.START
            LogoConfig.Alignment.BottomLeft -> Gravity.BOTTOM or Gravity.START
        }
        // Each margin is the shared view_margin plus the configured padding. With view_margin 8
        // px, horizontalDp 4 and density 2.0, left and right become 8 + 8 = 16 px. Horizontal
        // padding goes to both sides, and vertical padding to top and bottom.
        val viewMargins = resources.getDimension(R.dimen.view_margin).toInt()
        return WatermarkParams(
            gravity = gravity,
            marginLeft = viewMargins + dpToPx(logoPaddings.horizontalDp),
            marginTop = viewMargins + dpToPx(logoPaddings.verticalDp),
            marginRight = viewMargins + dpToPx(logoPaddings.horizontalDp),
            marginBottom = viewMargins + dpToPx(logoPaddings.verticalDp)
        )
    }

    /**
     * Uses the system display density and truncates toward zero, so 1.5 dp at density 1.5 gives
     * 2.25, which becomes 2 px.
     */
    private fun dpToPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * The defaults place the watermark bottom-end with no margins; getWatermarkParams sets every
     * field explicitly.
     */
    data class WatermarkParams(
        val gravity: Int = Gravity.END or Gravity.BOTTOM,
        val marginLeft: Int = 0,
        val marginTop: Int = 0,
        val marginRight: Int = 0,
        val marginBottom: Int = 0,
    )
}
