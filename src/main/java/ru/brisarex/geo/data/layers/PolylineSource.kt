/*
 * Map data source that holds polyline data as a string, plus a lineMetrics flag.
 */
package ru.brisarex.geo.data.layers

data class PolylineSource(
    override val id: String,
    val polylineData: String,
    val lineMetrics: Boolean,
) : MapDataSource()
