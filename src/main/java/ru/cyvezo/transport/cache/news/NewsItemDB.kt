/*
 * Immutable news record; the generated equals and copy cover every field, including nid, which
 * defaults to 0 when omitted.
 */
package ru.cyvezo.transport.cache.news

data class NewsItemDB(
    val id: Int,
    val title: String,
    val description: String,
    val created: Long,
    val updated: Long,
    val language: String,
    val pinned: Boolean,
    val read: Boolean,
    val map: Int,
    val region: Int,
    val category: String,
    val nid: Int = 0
)
