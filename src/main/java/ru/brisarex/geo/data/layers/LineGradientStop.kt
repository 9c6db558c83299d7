/*
 * Pairs a gradient offset with a color given as a string.
 */
package ru.brisarex.geo.data.layers

data class LineGradientStop(val offset: Double, val color: String)
