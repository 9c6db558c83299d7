/*
 * Pairs a status code with a list of pinned news items, which is null unless given.
 */
package ru.cyvezo.transport.api.models.news

data class NewsPinnedListResponse(
    val status: Int,
    val list: List<NewsPinnedListItem>? = null
)
