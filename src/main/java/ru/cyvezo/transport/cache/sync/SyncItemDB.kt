/*
 * Immutable sync record; sid defaults to 0 when omitted, and equality covers all five fields.
 */
package ru.cyvezo.transport.cache.sync

data class SyncItemDB(
    val number: String,
    val sector: Int,
    val time: Long,
    val region: Int,
    val sid: Long = 0
)
