/*
 * One map point with coordinates, a status flag and integer feature ids.
 */
package ru.cyvezo.transport.api.models.map

data class MapTag(
    val name: String,
    val address: String,
    val description: String? = null,
    val lat: Double,
    val lng: Double,
    val status: Boolean,
    val features: List<Int>
)
