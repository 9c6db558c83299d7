/*
 * Sends feedback and loads the list of feedback subjects, and both calls follow the same steps.
 * ensureSession(false) must report status 0, then the request runs. A status-6 reply for a
 * registered user leads to login() and a recursive repeat of the whole method. A failing session
 * or login status is returned as a result without data.
 */
package account

import app.settings.SettingsStore
import coroutines.FeedbackRequest
import coroutines.FeedbackSubjectsListRequest
import ru.cyvezo.transport.api.models.feedback.FeedbackResponseData
import ru.cyvezo.transport.api.models.feedback.FeedbackSubjectsListResponseData
import ru.cyvezo.transport.api.models.ApiResponse

class FeedbackRepository(
    private val sessionHelper: SessionHelper2,
    feedbackRequest: FeedbackRequest,
    feedbackSubjectsListRequest: FeedbackSubjectsListRequest
) : FeedbackApi {
    override suspend fun sendFeedback(
        text: String,
        subject: String,
        email: String?,
        cardNumber: String?,
        photo: ByteArray?
    ): ApiResponse<FeedbackResponseData> {
        val sessionResponse = sessionHelper.ensureSession(false)
        if (sessionResponse.status != 0) return ApiResponse.result(sessionResponse.status)

        // email, cardNumber and photo may be null and are passed to the request as they are.
        val response = request.execute(text, subject, email, cardNumber, photo)
        // Status 6 for a registered user: log in again and repeat the request.
        return if (SettingsStore.isRegistered() && response.status == 6) {
            val loginResponse = sessionHelper.login()
            if (loginResponse.status != 0) return ApiResponse.result(loginResponse.status)
            // The repeat runs the session check again and resends every argument, including the
            // photo bytes.
            sendFeedback(text, subject, email, cardNumber, photo)
        } else response
    }

    /**
     * The constructor parameters are copied into private fields here during construction, before
     * any suspend method can be called.
     */
    private val request: FeedbackRequest = feedbackRequest
    private val feedbackSubjectsListRequest = feedbackSubjectsListRequest

    override suspend fun fetchFeedbackSubjects(): ApiResponse<FeedbackSubjectsListResponseData> {
        val sessionResponse = sessionHelper.ensureSession(false)
        if (sessionResponse.status != 0) return ApiResponse.result(sessionResponse.status)

        val response = feedbackSubjectsListRequest.execute()
        // Status 6 for a registered user: log in again and repeat the request.
        return if (SettingsStore.isRegistered() && response.status == 6) {
            val loginResponse = sessionHelper.login()
            if (loginResponse.status != 0) return ApiResponse.result(loginResponse.status)
            fetchFeedbackSubjects()
        } else response
    }
}
