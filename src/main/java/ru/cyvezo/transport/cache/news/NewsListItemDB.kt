/*
 * Lighter news record holding only a subset of NewsItemDB's fields, with no defaults.
 */
package ru.cyvezo.transport.cache.news

data class NewsListItemDB(
    val id: Int,
    val title: String,
    val created: Long,
    val pinned: Boolean,
    val read: Boolean,
    val category: String
)
