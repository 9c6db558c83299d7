/*
 * Line paint settings where every field has a default except lineGradient, which callers must
 * pass, possibly as null.
 */
package ru.brisarex.geo.data.layers

import kotlin.Pair

data class LinePaintProperties(
    val lineColor: PaintColor = PaintColor.SourceColor(),
    val lineWidth: Int = 4,
    val lineOpacity: PaintOpacity = PaintOpacity.SourceOpacity(),
    val lineDasharray: Pair<Float, Float> = Pair(0f, 0f),
    val lineGradient: LineGradient?
) : PaintProperties
