/*
 * Holds a required, non-null list of news list items as one payload.
 */
package ru.cyvezo.transport.api.models.news

data class NewsListResponseData(
    val newsList: List<NewsListItem>,
)
