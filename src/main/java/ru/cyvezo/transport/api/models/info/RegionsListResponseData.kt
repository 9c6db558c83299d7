/*
 * Wraps a required list of region items under the regions property.
 */
package ru.cyvezo.transport.api.models.info

data class RegionsListResponseData(
    val regions: List<RegionItem>
)
