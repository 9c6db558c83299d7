/*
 * Bundles a map's groups, features and tags with its name, id and updated string.
 */
package ru.cyvezo.transport.api.models.map

data class MapItem(
    val id: Int,
    val name: String,
    val groups: List<MapGroup>,
    val features: List<MapFeature>,
    val tags: List<MapTag>,
    val updated: String
)
