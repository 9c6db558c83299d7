/*
 * Feature as received, with filter and display held as Int rather than Boolean.
 */
package ru.cyvezo.transport.api.models.map

data class MapResponseFeature(
    val id: Int,
    val group: Int,
    val name: String,
    val filter: Int,
    val display: Int
)
