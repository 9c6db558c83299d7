/*
 * Sends a card number and key to the server to update the card's status, then decodes the card
 * data it returns. The same two values are signed as region plus number plus key. They are also
 * sent as JSON passed through Base64Codec.encrypt and ByteUtils.toBase64. The reply goes through
 * ByteCodec.decode, StateHolder.helper.decrypt and Gson.
 */
package card.api

import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardStatusRequestBody
import ru.cyvezo.transport.api.models.card.CardStatusRequestParam
import ru.cyvezo.transport.api.models.card.CardStatusResponse
import ru.cyvezo.transport.api.models.card.CardStatusResponseData
import app.ui.Base64Codec
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

class CardStatusRepositoryImpl(
    private val api: ApiService
) : CardStatusRepository {

    override suspend fun fetchStatus(cardNumber: String?, cardKey: String?): ApiResponse<*> {
        // A null cardNumber is appended as the text null, and the toString() below gives the same
        // text, so the signature and the body agree. A null key adds nothing to the signature.
        val params = StringBuilder()
            .append(Settings.region)
            .append(cardNumber)
            .append(cardKey ?: "")
            .toString()

        val sign = ConfigHolder.helper.sign(params)

        val gson = Gson()
        val requestParam = CardStatusRequestParam(cardNumber.toString(), cardKey)
        val requestParamBody = ByteUtils.toBase64(Base64Codec.encrypt(ByteCodec.toBytes(gson.toJson(requestParam).toString())))
        val requestBody = CardStatusRequestBody(requestParamBody)

        val response = api.updateCardStatus(
            Settings.region,
            StateHolder.label!!,
            sign,
            requestBody
        )

        if (!response.isSuccessful) {
            return ApiResponse.result(response.code())
        } else {
            val result = (response.body() as CardStatusResponse)
            if (result.status != 0) {
                return ApiResponse.result(result.status)
            } else {
                return try {
                    // A null card or any decode failure returns -1. Status 0 with decoded data is
                    // the only success path.
                    val cryptedCard = result.card!!
                    val cryptedBytes = ByteCodec.decode(cryptedCard)
                    val dataBytes = StateHolder.helper.decrypt(cryptedBytes)
                    val dataJson = String(dataBytes, Charsets.UTF_8)
                    val data = gson.fromJson(dataJson, CardStatusResponseData::class.java)

                    ApiResponse.result(result.status, data)
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }
            }
        }
    }
}
