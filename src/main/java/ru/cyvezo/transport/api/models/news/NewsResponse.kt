/*
 * Pairs a status code with a single news item, which is null unless given.
 */
package ru.cyvezo.transport.api.models.news

data class NewsResponse(
    val status: Int,
    val news: NewsItem? = null
)
