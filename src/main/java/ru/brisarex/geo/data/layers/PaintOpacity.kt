package ru.brisarex.geo.data.layers

/**
 * Represents render specific paint property "opacity".
 * Can be supplied explicitly or taken from [MapDataSource] by [SourceOpacity.opacityField].
 */
sealed class PaintOpacity {
    /**
     * By default the opacity is read from the "opacity" field.
     */
    data class SourceOpacity(val opacityField: String = DEFAULT_OPACITY_FIELD) : PaintOpacity()
    /**
     * The value is not clamped, so any float is kept.
     */
    data class CustomOpacity(val opacity: Float = 1.0f) : PaintOpacity()

    companion object {
        private const val DEFAULT_OPACITY_FIELD = "opacity"
    }
}
