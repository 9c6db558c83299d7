/*
 * Wraps exactly one required, non-null news item as a payload.
 */
package ru.cyvezo.transport.api.models.news

data class NewsResponseData(
    val news: NewsItem
)
