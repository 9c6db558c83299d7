package ru.rustore.geo.data.layers

/**
 * How a layer draws its source.
 */
enum class RenderingType {
    Fill, Line
}
