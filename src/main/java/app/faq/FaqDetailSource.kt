package app.faq

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.faq.FaqResponseData

/** One FAQ question: signed, or by UI language in guest mode. */
interface FaqDetailSource {
    suspend fun fetchFaqQuestion(questionId: Int): ApiResponse<FaqResponseData>
}
