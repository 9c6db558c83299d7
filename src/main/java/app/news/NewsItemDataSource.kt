package app.news

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.news.NewsResponseData

/** One news item: signed, or by UI language in guest mode. */
interface NewsItemDataSource {
    suspend fun loadNewsItem(id: Int): ApiResponse<NewsResponseData>

    suspend fun loadNewsItemByKey(id: Int, language: String): ApiResponse<NewsResponseData>
}
