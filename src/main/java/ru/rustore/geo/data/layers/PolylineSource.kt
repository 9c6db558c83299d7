/*
 * Describes a map data source that carries polyline data under an id.
 */
package ru.rustore.geo.data.layers

data class PolylineSource(
    override val id: String,
    val polylineData: String,
    val lineMetrics: Boolean = false,
) : MapDataSource()
