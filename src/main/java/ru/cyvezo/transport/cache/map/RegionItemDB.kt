/*
 * Holds one region row; batch and rid default to 0, but because batch sits before language,
 * skipping it needs named arguments.
 */
package ru.cyvezo.transport.cache.map

data class RegionItemDB(
    val id: Int,
    val name: String,
    val batch: Int = 0,
    val language: String,
    val weight: Int,
    val rid: Long = 0
)
