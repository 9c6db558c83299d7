package app.news

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.news.NewsListResponseData

/** One page of the news list: signed, or by city in guest mode. */
interface NewsListDataSource {
    suspend fun loadNewsList(page: Int, pageSize: Int): ApiResponse<NewsListResponseData>

    suspend fun loadNewsListPage(page: Int, pageSize: Int, cityId: Int): ApiResponse<NewsListResponseData>
}
