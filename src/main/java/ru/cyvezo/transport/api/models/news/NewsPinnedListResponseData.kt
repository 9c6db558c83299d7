/*
 * Wraps a required, non-null list of pinned news items as one payload.
 */
package ru.cyvezo.transport.api.models.news

data class NewsPinnedListResponseData(
    val newsPinnedList: List<NewsPinnedListItem>,
)
