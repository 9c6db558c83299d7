/*
 * A shorter news entry without description or map; only read is mutable.
 */
package ru.cyvezo.transport.api.models.news

data class NewsInfo(
    val id: Int,
    val title: String,
    val created: String,
    val pinned: Boolean,
    var read: Boolean,
    val category: String
)
