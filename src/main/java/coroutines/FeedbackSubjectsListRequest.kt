package coroutines

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.feedback.FeedbackSubjectsListResponseData

/** The feedback subjects: signed, or by city and UI language in guest mode. */
interface FeedbackSubjectsListRequest {
    suspend fun execute(): ApiResponse<FeedbackSubjectsListResponseData>
}
