package ru.rustore.geo.data.layers

import common.ValuePair

/**
 * A gradient is optional; without one, lineGradient stays null.
 */
internal data class LinePaintProperties(
    val lineColor: PaintColor = PaintColor.SourceColor(),
    val lineWidth: Int = 4,
    val lineOpacity: PaintOpacity = PaintOpacity.SourceOpacity(),
    val lineDasharray: ValuePair = ValuePair(0f, 0f),
    val lineGradient: LineGradient? = null
) : PaintProperties
