package ru.rustore.geo.data.layers

/**
 * Paint settings of a layer.
 */
sealed interface PaintProperties
