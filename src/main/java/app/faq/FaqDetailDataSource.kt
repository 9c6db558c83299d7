/*
 * Loads one FAQ question from ApiService and turns the HTTP response into an ApiResponse.
 * fetchFaqQuestion sends the labeled, signed request. When the user is unregistered and
 * unregistered mode is on, it instead delegates to fetchFaqQuestionSigned with the loaded UI
 * language. Both paths map the result the same way: HTTP failure gives the HTTP code, a nonzero
 * body status is passed through, and status 0 carries the question.
 */
package app.faq

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.faq.FaqResponseData

class FaqDetailDataSource(val api: ApiService) : FaqDetailSource {

    override suspend fun fetchFaqQuestion(questionId: Int): ApiResponse<FaqResponseData> {
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            return fetchFaqQuestionSigned(questionId, UiUtils.loadLanguage())
        }
        // The signature input is the region followed directly by the id; for example, region 7 and
        // question 12 give the string "712".
        val signature = ConfigHolder.hexString("${Settings.region}$questionId")
        // StateHolder.label must be non-null here, because the !! throws otherwise and this method
        // does not catch it.
        val response = api.getFaqById(Settings.region, questionId, StateHolder.label!!, signature)
        return if (response.isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    // A null question throws on !!, and the catch below turns that into status -1.
                    ApiResponse.result(body.status, FaqResponseData(question = body.question!!))
                } catch (ignored: Exception) {
                    ApiResponse.result(-1)
                }
            } else {
                ApiResponse.result(body.status)
            }
        } else {
            ApiResponse.result(response.code())
        }
    }

    suspend fun fetchFaqQuestionSigned(questionId: Int, language: String): ApiResponse<FaqResponseData> {
        // This request carries only the region, the id and the language, with no label or
        // signature.
        val response = api.getFaqByLanguage(Settings.region, questionId, language)
        return if (response.isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    ApiResponse.result(body.status, FaqResponseData(question = body.question!!))
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }
            } else {
                ApiResponse.result(body.status)
            }
        } else {
            ApiResponse.result(response.code())
        }
    }
}
