/*
 * A line gradient defined as a mutable list of color stops.
 */
package ru.rustore.geo.data.layers

data class LineGradient(val stops : MutableList<LineGradientStop>)
