/*
 * Holds one map row with language, updated, region and weight values; mid defaults to 0 when not
 * given.
 */
package ru.cyvezo.transport.cache.map

data class MapItemDB(
    val id: Int,
    val name: String,
    val language: String,
    val updated: Long,
    val region: Int,
    val weight: Int,
    val mid: Long = 0
)
