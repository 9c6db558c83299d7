/*
 * A paint color is either a fixed string or read from a named source field, which defaults to
 * DEFAULT_COLOR_FIELD.
 */
package ru.rustore.geo.data.layers

sealed class PaintColor {
    data class CustomColor(val color : String = "") : PaintColor()
    data class SourceColor(val colorField : String = DEFAULT_COLOR_FIELD) : PaintColor()

    companion object {
        private const val DEFAULT_COLOR_FIELD = "hexcolor"
    }
}
