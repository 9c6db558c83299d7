/*
 * News payload: pinned is an Int, and nullable map and category get non-null defaults.
 */
package ru.cyvezo.transport.api.models.news

data class NewsItem(
    val title: String,
    val description: String,
    val created: String,
    val updated: String,
    val pinned: Int,
    val map: Int? = 0,
    val category: String? = ""
)
