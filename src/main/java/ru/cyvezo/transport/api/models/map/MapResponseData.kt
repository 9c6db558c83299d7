/*
 * Wraps one required MapResponseItem under the field map, which cannot be null here.
 */
package ru.cyvezo.transport.api.models.map

data class MapResponseData(
    val map: MapResponseItem
)
