/*
 * Response carrying a status code; map defaults to null when it is not supplied.
 */
package ru.cyvezo.transport.api.models.map

data class MapResponse(
    val status: Int,
    val map: MapResponseItem? = null
)
