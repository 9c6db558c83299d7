/*
 * All three entry points end in createFromBitmap, which keeps the bitmap and divides its pixel
 * size by the display density to get the marker's size. createFromResource first draws a drawable
 * into a bitmap, and createFromMarker first decodes a PNG from the app assets; both throw when
 * nothing can be loaded.
 */
package ru.brisarex.geo.mapssdk.map.webview.utils.base64converters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import ru.brisarex.geo.data.ImageAlignment
import ru.brisarex.geo.data.MarkerImage
import ru.brisarex.geo.mapssdk.map.webview.js.MapMarker

/**
 * Turns a marker picture (bitmap, drawable resource or preset asset) into a [MapMarker] sized in dp.
 */
class MarkerImageConverter(private val context: Context) {

    fun createFromBitmap(bitmap: Bitmap, id: String, alignment: ImageAlignment): MapMarker {
        // toInt truncates, so a 75 px wide bitmap at density 2.0 gives 37, and 96 px gives 48.
        val density = context.resources.displayMetrics.density
        return MapMarker(
            id,
            (bitmap.width / density).toInt(),
            (bitmap.height / density).toInt(),
            alignment,
            bitmap
        )
    }

    fun createFromResource(resId: Int, id: String, alignment: ImageAlignment): MapMarker {
        val drawable = ContextCompat.getDrawable(context, resId)
            ?: throw IllegalArgumentException("No drawable for resource $resId")
        // Drawables without an intrinsic size report -1, and Bitmap.createBitmap rejects sizes
        // below 1, so each side is raised to at least 1 pixel.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return createFromBitmap(bitmap, id, alignment)
    }

    fun createFromMarker(image: MarkerImage, id: String, alignment: ImageAlignment): MapMarker {
        val bitmap = context.assets.open("markers/${image.name.lowercase()}.png").use {
            BitmapFactory.decodeStream(it)
        } ?: throw IllegalStateException("Cannot decode marker asset ${image.name}")
        return createFromBitmap(bitmap, id, alignment)
    }
}
