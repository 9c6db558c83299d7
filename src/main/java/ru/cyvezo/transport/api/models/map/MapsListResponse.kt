/*
 * Pairs an integer status with a map list that defaults to null.
 */
package ru.cyvezo.transport.api.models.map

data class MapsListResponse(
    val status: Int,
    val list: List<MapListItem>? = null
)
