/*
 * Pairs one tid with one fid in a single row; rid defaults to 0 when not given.
 */
package ru.cyvezo.transport.cache.map

data class MapTagRefItemDB(
    val tid: Long,
    val fid: Long,
    val rid: Long = 0
)
