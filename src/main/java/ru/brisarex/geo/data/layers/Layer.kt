package ru.brisarex.geo.data.layers

/**
 * Represents a style layer.
 *
 * ### Style layers
 * Style layers tell the renderer what the map should look like by specifying what to draw and
 * how to draw it.
 * Layers can be of different types with different rendering logic based on [RenderingType].
 *
 * ### Source
 * [sourceId] refers to the [MapDataSource] this layer renders.
 *
 * ### Paint properties
 * Paint properties are different for each layer type.
 */
abstract class Layer(
    val type: RenderingType,
    val layerId: String,
    val sourceId: String,
    val paintProperties: PaintProperties
)
