/*
 * Line paint settings: color and opacity default to source fields, width defaults to 4, dash array
 * to (0, 0), and there is no gradient.
 */
package ru.rustore.geo.data.layers

import kotlin.Pair

data class LinePaintProperties(
    val lineColor: PaintColor = PaintColor.SourceColor(),
    val lineWidth: Int = 4,
    val lineOpacity: PaintOpacity = PaintOpacity.SourceOpacity(),
    val lineDasharray: Pair<Float, Float> = Pair(0f, 0f),
    val lineGradient: LineGradient? = null
) : PaintProperties
