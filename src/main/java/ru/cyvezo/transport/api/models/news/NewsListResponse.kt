/*
 * Pairs an integer status with a news list that defaults to null.
 */
package ru.cyvezo.transport.api.models.news

data class NewsListResponse(
    val status: Int,
    val list: List<NewsListItem>? = null
)
