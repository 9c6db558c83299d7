package feedback

import android.util.Base64
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import com.google.gson.Gson
import coroutines.FeedbackRequest
import retrofit2.Response
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.feedback.FeedbackMessageItem
import ru.cyvezo.transport.api.models.feedback.FeedbackRequestBody
import ru.cyvezo.transport.api.models.feedback.FeedbackResponse
import ru.cyvezo.transport.api.models.feedback.FeedbackResponseData

class FeedbackCallImpl(private val service: ApiService) : FeedbackRequest {

    // The message text comes first and the card number fourth (FeedbackSend's order).
    override suspend fun execute(
        text: String?,
        subject: String?,
        email: String?,
        number: String?,
        photo: ByteArray?
    ): ApiResponse<FeedbackResponseData> {
        // The photo travels as Base64 text inside the message JSON.
        val item = FeedbackMessageItem(
            text ?: "",
            email,
            number,
            subject,
            photo?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
        )
        val json = Gson().toJson(item)
        // Guest mode has no session key, so the message goes as plain JSON to the unsigned twin.
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            val response = service.postFeedbackForMap(
                Settings.region,
                SettingsStore.getCity(),
                UiUtils.loadLanguage(),
                FeedbackRequestBody(json)
            )
            return toResult(response)
        }
        // With a session the message is encrypted; the signed text is region then the message.
        val message = Base64.encodeToString(
            StateHolder.helper.encrypt(json.toByteArray(Charsets.UTF_8)),
            Base64.NO_WRAP
        )
        val sign = ConfigHolder.helper.computeSignature(Settings.region.toString() + message)
        val response = service.sendFeedback(
            Settings.region,
            StateHolder.label!!,
            sign,
            FeedbackRequestBody(message)
        )
        return toResult(response)
    }

    private fun toResult(response: Response<FeedbackResponse>): ApiResponse<FeedbackResponseData> {
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        if (body.status != 0) return ApiResponse.result(body.status)
        // A missing id is reported as -1.
        return try {
            ApiResponse.result(body.status, FeedbackResponseData(body.id!!))
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
