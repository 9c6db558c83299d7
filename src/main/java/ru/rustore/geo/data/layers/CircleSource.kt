/*
 * A map data source described by a center point, a radius and a step count.
 */
package ru.rustore.geo.data.layers

import ru.rustore.geo.data.LatLon

data class CircleSource(
    override val id: String,
    val center: LatLon,
    val radius: Double,
    val steps: Int
) : MapDataSource()
