/*
 * Declares two calls: one sends a feedback message with an optional email, card number and photo
 * bytes, and one fetches the list of subjects. Each returns a typed ApiResponse.
 */
package account

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.feedback.FeedbackResponseData
import ru.cyvezo.transport.api.models.feedback.FeedbackSubjectsListResponseData

/** Feedback calls, each run after a session check. */
interface FeedbackApi {
    suspend fun sendFeedback(
        text: String,
        subject: String,
        email: String?,
        cardNumber: String?,
        photo: ByteArray?
    ): ApiResponse<FeedbackResponseData>

    suspend fun fetchFeedbackSubjects(): ApiResponse<FeedbackSubjectsListResponseData>
}
