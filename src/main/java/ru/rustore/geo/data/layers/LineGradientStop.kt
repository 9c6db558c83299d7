/*
 * One gradient stop, which places a color string at a numeric offset.
 */
package ru.rustore.geo.data.layers

data class LineGradientStop(
    val offset: Double,
    val color: String
)
