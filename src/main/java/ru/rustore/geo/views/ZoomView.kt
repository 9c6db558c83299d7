/*
 * A zoom control with plus and minus buttons that drives a map's zoom through a ZoomController.
 * Construction reads the target map view's id and a dark-mode flag from XML attributes, and fails
 * if the id is absent. Inflation wires the button clicks and, in night mode with dark mode off,
 * swaps in default drawables. Attaching to the window fetches the controller from the map's Koin
 * container and initializes it with this view and the map's first child; detaching releases it.
 * The controller toggles the buttons back through disablePlus and disableMinus.
 */
package ru.rustore.geo.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageButton

import ru.brisarex.geo.mapssdk.map.MapViewDelegate
import ru.brisarex.geo.mapssdk.zoom.ZoomController
import ru.brisarex.geo.mapssdk.zoom.ZoomViewDelegate
import ru.rustore.geo.R
import ru.rustore.geo.data.MapViewIdNotProvidedException

class ZoomView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ZoomViewDelegate {

    private val mapViewId: Int
    private var controller : ZoomController? = null
    private  var plusButton : View? = null
    private var minusButton : View? = null

    private val darkModeEnabled: Boolean

    init {
        inflate(context, R.layout.zoom_view, this)

        // Получение атрибутов
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ZoomView,
            0, 0
        )

        // 0 is returned when the attribute is absent, which the check below treats as a missing
        // map id.
        mapViewId = attributes.getResourceId(R.styleable.ZoomView_mapView, 0)
        // Defaults to true, so the default-drawable swap in onFinishInflate happens only when XML
        // sets it to false.
        this.darkModeEnabled = attributes.getBoolean(R.styleable.ZoomView_isDarkModeEnabled, true)
        attributes.recycle()

        // Проверка наличия идентификатора MapView
        if (mapViewId == 0) {
            throw MapViewIdNotProvidedException("ZoomView")
        }
    }

    // Обработка прикрепления к окну
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The search starts at rootView, so the map must be in the same view hierarchy, and the id
        // must resolve to a MapView or the cast below throws.
        val mapView = rootView.findViewById<ViewGroup>(mapViewId)
        controller = (mapView as MapView).getKoinHolder().getKoin().get<ZoomController>()
        val mapViewId = mapView.getChildAt(0)
        // The map's first child is passed as the MapViewDelegate that the controller drives.
        controller!!.initialize(this, mapViewId as MapViewDelegate)
    }

    // Обработка отсоединения от окна
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nulling the field makes clicks after detach do nothing, and a later attach creates a
        // fresh controller.
        controller?.release()
        controller = null
    }

    // Обработка завершения инфлейтинга
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.plus).apply {
            // Обработка нажатия на кнопку "плюс"
            setOnClickListener { controller?.onPlusButton() }

            // Applies only when dark mode is off and the night bits of uiMode equal
            // UI_MODE_NIGHT_YES.
            if(!darkModeEnabled && this.resources.configuration.uiMode.and(android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
                this.setBackgroundResource(R.drawable.ic_background_plus_default)
                (this as AppCompatImageButton).setImageResource(R.drawable.ic_plus_selector_default)
            }
            plusButton = this
        }
        findViewById<View>(R.id.minus).apply {
            // Обработка нажатия на кнопку "минус"
            setOnClickListener { controller?.onMinusButton() }

            if(!darkModeEnabled && this.resources.configuration.uiMode.and(android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
                this.setBackgroundResource(R.drawable.ic_background_minus_default)
                (this as AppCompatImageButton).setImageResource(R.drawable.ic_minus_selector_default)
            }
            minusButton = this
        }
    }

    override fun disableMinus(disable: Boolean) {
        // The flag is inverted, so disable=true sets isEnabled to false.
        minusButton?.isEnabled = !disable
    }

    override fun disablePlus(disable: Boolean) {
        plusButton?.isEnabled = !disable
    }

    companion object {
        /** The plus and minus buttons' clicks, for ZoomClickListener. */
        @JvmStatic
        fun dispatchPlusClick(zoomView: ZoomView, button: View?) {
            // Follows the same path as the button's click listener and does nothing while no
            // controller is attached.
            zoomView.controller?.onPlusButton()
        }

        @JvmStatic
        fun dispatchMinusClick(zoomView: ZoomView, button: View?) {
            zoomView.controller?.onMinusButton()
        }
    }
}
