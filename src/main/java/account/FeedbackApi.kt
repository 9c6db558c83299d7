package account

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.feedback.FeedbackResponseData
import ru.cyvezo.transport.api.models.feedback.FeedbackSubjectsListResponseData

/** Feedback calls, each run after a session check. */
interface FeedbackApi {
    suspend fun sendFeedback(
        name: String,
        email: String,
        phone: String?,
        text: String?,
        fileByteArray: ByteArray?
    ): ApiResponse<FeedbackResponseData>

    suspend fun fetchFeedbackSubjects(): ApiResponse<FeedbackSubjectsListResponseData>
}
