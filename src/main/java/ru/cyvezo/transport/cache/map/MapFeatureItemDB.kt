/*
 * Holds one map feature row as a data class with value equality; fid defaults to 0 when not given.
 */
package ru.cyvezo.transport.cache.map

data class MapFeatureItemDB(
    val id: Int,
    val name: String,
    val filter: Boolean,
    val display: Boolean,
    val groupId: Int,
    val gid: Long,
    val fid: Long = 0
)
