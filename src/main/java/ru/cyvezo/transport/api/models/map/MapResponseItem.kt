/*
 * Map payload grouping groups, features with Int flags, and tag records without ids.
 */
package ru.cyvezo.transport.api.models.map

data class MapResponseItem(
    val groups: List<MapGroup>,
    val features: List<MapResponseFeature>,
    val tags: List<MapResponseTag>
)
