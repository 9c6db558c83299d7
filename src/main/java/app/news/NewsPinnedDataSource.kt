package app.news

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.news.NewsPinnedListResponseData

/** The pinned news list: signed, or by city in guest mode. */
interface NewsPinnedDataSource {
    suspend fun loadPinnedNews(): ApiResponse<NewsPinnedListResponseData>

    suspend fun loadPinnedNewsPage(cityId: Int): ApiResponse<NewsPinnedListResponseData>
}
