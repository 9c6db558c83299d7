/*
 * Describes a circular map data source by its center, radius and step count.
 */
package ru.brisarex.geo.data.layers

import ru.brisarex.geo.data.LatLon

internal data class CircleSource(override val id: String, val center: LatLon, val radius: Double, val steps: Int) :
    MapDataSource()
