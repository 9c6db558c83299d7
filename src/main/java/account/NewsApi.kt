package account

import ru.cyvezo.transport.api.models.ApiResponse

/** News list, pinned news and single news item, each behind the session check. */
interface NewsApi {
    suspend fun getNewsList(offset: Int, count: Int): ApiResponse<*>

    suspend fun getPinnedNews(): ApiResponse<*>

    suspend fun getNews(id: Int): ApiResponse<*>
}
