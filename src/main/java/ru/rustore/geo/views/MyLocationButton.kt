/*
 * Implements a my-location button that a location controller drives through the delegate
 * interface. The constructor reads the target map view ID and a dark-mode flag from XML attributes
 * and sets the initial not-active look. On attach, the button finds that MapView, pulls a
 * MyLocationBtnController from its Koin graph and initializes it with itself and the map delegate.
 * Clicks go to the controller, which switches the button among its image states; detaching
 * releases the controller.
 */
package ru.rustore.geo.views

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnController
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnDelegate
import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.rustore.geo.R
import ru.rustore.geo.data.MapViewIdNotProvidedException

/**
 * MyLocationButton shows current user location on map
 */
class MyLocationButton : AppCompatImageButton, MyLocationBtnDelegate {
    private val mapViewId: Int
    private var controller: MyLocationBtnController? = null
    private val darkModeEnabled: Boolean

    private var inProgress: Boolean = false

    /**
     * Each pair holds the dark drawable first and the light one second, as chooseImageRes expects.
     * Changing a pair affects only later state changes.
     */
    var activeImageRes: Pair<Int, Int> =
        Pair(R.drawable.ic_my_position_blue_default, R.drawable.ic_my_position_blue)
    var notActiveImageRes: Pair<Int, Int> =
        Pair(R.drawable.ic_my_position_gray_default, R.drawable.ic_my_position_gray)
    var freeImageRes: Pair<Int, Int> =
        Pair(R.drawable.ic_my_position_black_default, R.drawable.ic_my_position_black)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CurrentLocationView,
            0, 0
        )
        // A missing attribute yields 0, which the check below rejects with
        // MapViewIdNotProvidedException.
        mapViewId = typedArray.getResourceId(R.styleable.CurrentLocationView_mapView, 0)
        darkModeEnabled = typedArray.getBoolean(
            R.styleable.CurrentLocationView_isDarkModeEnabled, true
        )

        typedArray.recycle()

        if (mapViewId == 0) {
            throw MapViewIdNotProvidedException("CurrentLocationView")
        }

        // Works here because darkModeEnabled has already been read and the property initializers
        // have already set the image pairs.
        setNotActive()
        setBackgroundResource(
            chooseImageRes(
                R.drawable.ic_transparent_oval_default,
                R.drawable.ic_transparent_oval
            )
        )
        scaleType = ImageView.ScaleType.CENTER
        val size = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams = size

        elevation = resources.getDimension(R.dimen.view_elevation)

        // The controller is null before attach and after detach, so clicks in those periods do
        // nothing.
        setOnClickListener {
            controller?.onClick()
        }
    }

    private fun chooseImageRes(drawableDark: Int, drawableLight: Int): Int {
        // Picks the dark drawable only when the flag is false and the system is in night mode.
        // With the default flag of true, the light drawable is always chosen.
        val useLight = darkModeEnabled ||
            ((resources.configuration.uiMode and UI_MODE_NIGHT_MASK) != UI_MODE_NIGHT_YES)
        return if (useLight) drawableLight else drawableDark
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's measure specs and always takes the fixed button dimensions.
        setMeasuredDimension(
            resources.getDimensionPixelSize(R.dimen.button_width),
            resources.getDimensionPixelSize(R.dimen.button_height)
        )
    }

    override fun setActive() {
        setImageResource(chooseImageRes(activeImageRes.first, activeImageRes.second))
    }

    override fun setFree() {
        setImageResource(chooseImageRes(freeImageRes.first, freeImageRes.second))
    }

    override fun setInProgress(inProgress: Boolean) {
        // Starting progress shows the free image. Ending it only clears the flag and leaves the
        // image for the controller's next state call.
        if (inProgress) {
            setImageResource(chooseImageRes(freeImageRes.first, freeImageRes.second))
        }
        this.inProgress = inProgress
    }

    override fun isInProgress(): Boolean {
        return inProgress
    }

    override fun setNotActive() {
        setImageResource(chooseImageRes(notActiveImageRes.first, notActiveImageRes.second))
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val mapView = rootView.findViewById<ViewGroup>(mapViewId)
        // Relies on MapView adding its delegate as child 0. The ID must point to a MapView already
        // in the same hierarchy, or the casts fail.
        val map = mapView.getChildAt(0) as MapViewDelegate

        // Fetching the controller from that MapView's holder ties the button to that map's graph.
        controller = (mapView as MapView).koinHolder.getKoin().get<MyLocationBtnController>()

        controller?.initialize(this, map)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        controller?.release()
        // Nulling the reference stops clicks from reaching a released controller.
        controller = null
    }
}
