/*
 * A paint opacity is either a fixed float or read from a named source field, which defaults to
 * DEFAULT_OPACITY_FIELD.
 */
package ru.rustore.geo.data.layers

import androidx.annotation.FloatRange

sealed class PaintOpacity {
    /**
     * FloatRange only marks the inclusive 0 to 1 range for lint checks, and the constructor does
     * not clamp out-of-range values.
     */
    data class CustomOpacity(
        @FloatRange(
            from = 0.0,
            to = 1.0,
            fromInclusive = true,
            toInclusive = true)
        val opacity : Float = 1f
    ) : PaintOpacity()

    data class SourceOpacity(val opacityField : String = DEFAULT_OPACITY_FIELD) : PaintOpacity()

    companion object {
        private const val DEFAULT_OPACITY_FIELD = "opacity"
    }
}
