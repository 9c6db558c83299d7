/*
 * Wraps a non-null list of map entries in the mapsList field.
 */
package ru.cyvezo.transport.api.models.map

data class MapsListResponseData(
    val mapsList: List<MapListItem>
)
