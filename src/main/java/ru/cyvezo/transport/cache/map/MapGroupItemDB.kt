/*
 * Holds one map group row tied to a map by mid; gid defaults to 0 when not given.
 */
package ru.cyvezo.transport.cache.map

data class MapGroupItemDB(
    val id: Int,
    val name: String,
    val mid: Long,
    val gid: Long = 0
)
