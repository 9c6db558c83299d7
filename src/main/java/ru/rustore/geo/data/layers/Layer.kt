/*
 * Base type tying a layer id to its source id, rendering type and paint properties.
 */
package ru.rustore.geo.data.layers

abstract class Layer(
    val type : RenderingType,
    val layerId: String,
    val sourceId: String,
    val paintProperties: PaintProperties
)
