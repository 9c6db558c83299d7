/*
 * Describes one pinned news entry; map is nullable but defaults to 0 when not passed to the
 * constructor.
 */
package ru.cyvezo.transport.api.models.news

data class NewsPinnedListItem(
    val id: Int,
    val updated: String,
    val map: Int? = 0
)
