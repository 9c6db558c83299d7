package app.faq

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.faq.FaqListResponseData

/** The FAQ list: signed, or by city in guest mode. */
interface FaqListRequest {
    suspend fun fetchFaqList(): ApiResponse<FaqListResponseData>
}
