/*
 * Tag with address, coordinates, status and the Int ids of its features; description defaults to
 * null.
 */
package ru.cyvezo.transport.api.models.map

data class MapResponseTag(
    val name: String,
    val address: String,
    val description: String? = null,
    val lat: Double,
    val lng: Double,
    val status: Int,
    val features: List<Int>
)
