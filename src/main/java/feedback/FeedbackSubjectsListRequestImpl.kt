/*
 * Loads the feedback subject list through ApiService along one of two paths picked from
 * SettingsStore. The unsigned path sends the city and UI language. The signed path sends the
 * session label and a signature over the region. Both responses go through toResult, which returns
 * the HTTP code on HTTP failure, the body status when it is non-zero, and the list with status 0
 * otherwise.
 */
package feedback

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import coroutines.FeedbackSubjectsListRequest
import retrofit2.Response
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.feedback.FeedbackSubjectsListResponse
import ru.cyvezo.transport.api.models.feedback.FeedbackSubjectsListResponseData

class FeedbackSubjectsListRequestImpl(
    private val service: ApiService
) : FeedbackSubjectsListRequest {

    override suspend fun execute(): ApiResponse<FeedbackSubjectsListResponseData> {
        // Guest mode asks by the stored city and the UI language and signs nothing.
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            val response = service.getFeedbackSubjectsListByMapLanguage(
                Settings.region,
                SettingsStore.getCity(),
                UiUtils.loadLanguage()
            )
            return toResult(response)
        }
        // Only the region id is signed.
        val sign = ConfigHolder.helper.computeSignature(Settings.region.toString())
        // StateHolder.label must be non-null here. The !! sits outside any try, so a null label
        // throws to the caller.
        val response = service.getFeedbackSubjectsList(Settings.region, StateHolder.label!!, sign)
        return toResult(response)
    }

    private fun toResult(
        response: Response<FeedbackSubjectsListResponse>
    ): ApiResponse<FeedbackSubjectsListResponseData> {
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        // For example, HTTP 200 with status 5 gives result(5) without data.
        if (body.status != 0) return ApiResponse.result(body.status)
        // A null list is reported as -1.
        return try {
            ApiResponse.result(body.status, FeedbackSubjectsListResponseData(body.list!!))
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
