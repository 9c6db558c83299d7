package account

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.faq.FaqListResponseData
import ru.cyvezo.transport.api.models.faq.FaqResponseData

/** FAQ calls, each run after a session check. Not the same as app.sync2.FaqLoader. */
interface FaqLoader {
    suspend fun loadFaqList(): ApiResponse<FaqListResponseData>

    suspend fun loadFaq(itemId: Int): ApiResponse<FaqResponseData>
}
