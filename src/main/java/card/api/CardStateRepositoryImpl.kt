/*
 * Asks the server for the current state of a card and returns it as CardStateResponseData. The
 * card fields are signed as one concatenated string. They are also serialized to JSON, passed
 * through Base64Codec.encrypt and ByteUtils.toBase64, and sent as a request value. The reply is
 * decoded with StateHolder.helper.decrypt and Gson.
 */
package card.api

import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardRequestParam
import ru.cyvezo.transport.api.models.card.CardStateItem
import ru.cyvezo.transport.api.models.card.CardStateResponse
import ru.cyvezo.transport.api.models.card.CardStateResponseData
import app.ui.Base64Codec
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

class CardStateRepositoryImpl(
    private val api: ApiService
) : CardStateRepository {

    override suspend fun fetchState(
        cardId: Int,
        cardNumber: String?,
        cardKey: ByteArray?,
        cardIv: ByteArray?,
        cardBalance: Int?,
        cardProfile: Int?
    ): ApiResponse<*> {
        // The signed text uses the same order as the first seven purchase fields. A null number,
        // key, balance, profile or iv adds nothing, so a card known only by its id signs as the
        // region then the id.
        val params = StringBuilder()
            .append(Settings.region)
            .append(cardId)
            .append(cardNumber ?: "")
            .append(if (cardKey != null) ByteUtils.toBase64(cardKey) else "")
            .append(cardBalance ?: "")
            .append(cardProfile ?: "")
            .append(if (cardIv != null) ByteUtils.toBase64(cardIv) else "")
            .toString()

        val sign = ConfigHolder.helper.sign(params)

        val gson = Gson()
        // The key and iv go into the JSON as text, or as null when absent. In the signature, by
        // contrast, an absent value is an empty string.
        val key = if (cardKey != null) ByteUtils.toBase64(cardKey) else null
        val iv = if (cardIv != null) ByteUtils.toBase64(cardIv) else null
        val requestParam = CardRequestParam(cardId, cardNumber, key, cardBalance, cardProfile, iv)
        val requestParamEncoded = ByteUtils.toBase64(Base64Codec.encrypt(ByteCodec.toBytes(gson.toJson(requestParam).toString())))

        val response = api.getCardState(
            Settings.region,
            requestParamEncoded,
            StateHolder.label!!,
            sign
        )

        if (!response.isSuccessful) {
            return ApiResponse.result(response.code())
        } else {
            // The result codes follow one scheme: the HTTP code when the call fails, a non-zero
            // server status as it is, and -1 when the state is null or cannot be decoded.
            val result = (response.body() as CardStateResponse)
            if (result.status != 0) {
                return ApiResponse.result(result.status)
            } else {
                return try {
                    val jsonEncoded = result.state!!
                    val jsonBytes = ByteCodec.decode(jsonEncoded)
                    val jsonDecoded = StateHolder.helper.decrypt(jsonBytes)
                    val jsonString = String(jsonDecoded, Charsets.UTF_8)
                    val cardState = gson.fromJson(jsonString, CardStateItem::class.java)

                    ApiResponse.result(result.status, CardStateResponseData(cardState))
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }
            }
        }
    }
}
