/*
 * Holds the color stops of a line gradient as a list.
 */
package ru.brisarex.geo.data.layers

data class LineGradient(val stops: List<LineGradientStop>)
