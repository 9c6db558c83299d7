/*
 * One news entry; only read is a var, so it can change in place.
 */
package ru.cyvezo.transport.api.models.news

data class News(
    val id: Int,
    val title: String,
    val description: String,
    val created: String,
    val updated: String,
    val pinned: Boolean,
    var read: Boolean,
    val map: Int,
    val category: String
)
