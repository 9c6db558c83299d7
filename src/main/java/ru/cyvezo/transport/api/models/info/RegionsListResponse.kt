/*
 * Pairs an integer status with a region item list defaulting to null.
 */
package ru.cyvezo.transport.api.models.info

data class RegionsListResponse(
    val status: Int,
    val list: List<RegionItem>? = null
)
