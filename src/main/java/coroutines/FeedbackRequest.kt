package coroutines

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.feedback.FeedbackResponseData

/** Posts one feedback message: signed, or by city and UI language in guest mode. */
interface FeedbackRequest {
    suspend fun execute(
        text: String?,
        subject: String?,
        email: String?,
        number: String?,
        photo: ByteArray?
    ): ApiResponse<FeedbackResponseData>
}
