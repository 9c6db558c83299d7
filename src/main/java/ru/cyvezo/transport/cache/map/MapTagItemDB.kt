/*
 * Holds one map tag row with its text fields, lat and lng coordinates, status and mid; tid
 * defaults to 0.
 */
package ru.cyvezo.transport.cache.map

data class MapTagItemDB(
    val name: String,
    val address: String,
    val description: String,
    val lat: Double,
    val lng: Double,
    val status: Boolean,
    val mid: Long,
    val tid: Long = 0,
)
