/*
 * Fill paint settings whose color and opacity both default to being read from source fields.
 */
package ru.rustore.geo.data.layers

data class FillPaintProperties(
    val fillColor: PaintColor = PaintColor.SourceColor(),
    val fillOpacity: PaintOpacity = PaintOpacity.SourceOpacity(),
) : PaintProperties
