/*
 * Shows a two-layer compass whose arrow and background images rotate separately under a
 * CompassController. The constructor reads the linked map view id and a dark-mode flag from XML
 * attributes. On attach, the view finds that map view, resolves a controller from its Koin
 * container and passes it this view plus the map's first child. On detach, the controller is
 * released. The controller then drives the rotation and state callbacks.
 */
package ru.rustore.geo.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import ru.brisarex.geo.mapssdk.compass.CompassController
import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate
import ru.brisarex.geo.mapssdk.compass.CompassViewState
import ru.brisarex.geo.mapssdk.compass.PhysicalRotationView
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.rustore.geo.R
import ru.rustore.geo.data.MapViewIdNotProvidedException

/**
 * Compass widget is used to display current bearing of the device and current bearing of the map orientation.
 */
public class CompassView : FrameLayout, CompassViewDelegate {

    /**
     * Exists only between attach and detach; each attach resolves a new instance.
     */
    private var compassController: CompassController? = null

    private val mapViewId: Int
    private val arrowView: PhysicalRotationView
    private val backgroundView: PhysicalRotationView
    private val darkModeEnabled: Boolean

    /**
     * Last angle given to rotateBackground; it stays null until the first call, so
     * rotateArrowToBackground does nothing before then.
     */
    private var backgroundRotation: Float? = null

    @JvmOverloads
    public constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        inflate(context, R.layout.compass_view, this)

        val typedArray = context.theme
            .obtainStyledAttributes(attrs, R.styleable.CompassView, 0, 0)

        mapViewId = typedArray.getResourceId(R.styleable.CompassView_mapView, 0)
        // Defaults to true when the attribute is absent, which selects the plain icon set
        // regardless of night mode.
        darkModeEnabled = typedArray.getBoolean(R.styleable.CompassView_isDarkModeEnabled, true)
        // The array is recycled before the id check, so it is returned even when the constructor
        // throws.
        typedArray.recycle()

        // getResourceId returns the supplied default 0 when the attribute is missing, so 0 signals
        // that no map view was linked.
        if (mapViewId == 0) throw MapViewIdNotProvidedException("CompassView")
        arrowView = findViewById(R.id.arrow)
        backgroundView = findViewById(R.id.background)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The search starts at the root view, so the map may sit anywhere in the same window
        // hierarchy; the cast throws if the id belongs to another view type.
        val mapView = rootView.findViewById<ViewGroup>(mapViewId) as MapView
        compassController = mapView.koinHolder.getKoin().get<CompassController>()
        // Requires the map view's first child to implement MapViewDelegate, otherwise the cast
        // throws.
        val mapViewDelegate = mapView.getChildAt(0) as MapViewDelegate
        compassController?.initialize(
            indicatorView = this,
            mapViewDelegate = mapViewDelegate
        )
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compassController?.release()
        compassController = null
    }

    override fun rotateArrow(angle: Float) {
        arrowView.rotationUpdate(angle, true)
    }

    override fun rotateArrowToBackground() {
        // Snaps the arrow to the background's last recorded angle.
        backgroundRotation?.let { rotateArrow(it) }
    }

    override fun rotateBackground(angle: Float) {
        backgroundRotation = angle
        backgroundView.rotationUpdate(angle, true)
    }

    override fun setState(state: CompassViewState) {
        // Night mode comes from the masked uiMode bits. For example, with darkModeEnabled false
        // and UI_MODE_NIGHT_YES, the "_default" drawables and a transparent oval backdrop are
        // used, and every other combination takes the plain set.
        if (!darkModeEnabled &&
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        ) {
            when (state) {
                // Only Blue gets blue icons, and every other state falls back to black.
                CompassViewState.Blue -> {
                    arrowView.setImageResource(R.drawable.ic_comp_arrow_blue_default)
                    backgroundView.setImageResource(R.drawable.ic_compass_background_blue_default)
                }
                else -> {
                    arrowView.setImageResource(R.drawable.ic_comp_arrow_black_default)
                    backgroundView.setImageResource(R.drawable.ic_compass_background_black_default)
                }
            }
            backgroundView.setBackgroundResource(R.drawable.ic_transparent_oval_default)
        } else {
            // Same state mapping as above, using the plain drawables.
            when (state) {
                CompassViewState.Blue -> {
                    arrowView.setImageResource(R.drawable.ic_comp_arrow_blue)
                    backgroundView.setImageResource(R.drawable.ic_compass_background_blue)
                }
                else -> {
                    arrowView.setImageResource(R.drawable.ic_comp_arrow_black)
                    backgroundView.setImageResource(R.drawable.ic_compass_background_black)
                }
            }
        }
    }
}
