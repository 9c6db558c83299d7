/*
 * Rotates an image to a target angle, either at once or animated over 200 ms along the shorter way
 * round.
 */
package ru.brisarex.geo.mapssdk.compass

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that turns to a given angle, along the shorter way when animated.
 */
class PhysicalRotationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun rotationUpdate(angle: Float, animated: Boolean) {
        // Stops any running turn, so the next turn starts from the current rotation.
        animate().cancel()
        if (!animated) {
            rotation = angle
            return
        }
        // Kotlin's % keeps the sign of the dividend, so delta falls within (-360, 360) and is then
        // folded into [-180, 180]. For example, going from 350 to 10 gives -340, which becomes
        // +20.
        var delta = (angle - rotation) % 360f
        if (delta > 180f) delta -= 360f
        if (delta < -180f) delta += 360f
        animate().rotationBy(delta).setDuration(ROTATION_DURATION_MS).start()
    }

    private companion object {
        const val ROTATION_DURATION_MS = 200L
    }
}
