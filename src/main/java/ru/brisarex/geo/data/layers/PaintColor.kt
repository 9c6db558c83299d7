package ru.brisarex.geo.data.layers

/**
 * Represents render specific paint property "color".
 * Can be supplied explicitly or taken from [MapDataSource] by [SourceColor.colorField].
 */
sealed class PaintColor {
    /**
     * By default the color is read from the "hexcolor" field.
     */
    data class SourceColor(val colorField: String = DEFAULT_COLOR_FIELD) : PaintColor()
    data class CustomColor(val color: String = "") : PaintColor()

    companion object {
        /**
         * Private, so code outside reaches this name only through SourceColor().
         */
        private const val DEFAULT_COLOR_FIELD = "hexcolor"
    }
}
