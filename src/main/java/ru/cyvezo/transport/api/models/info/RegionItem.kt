/*
 * Describes a region by id and name, with group defaulting to zero.
 */
package ru.cyvezo.transport.api.models.info

data class RegionItem(
    val id: Int,
    val name: String,
    val group: Int = 0
)
