/*
 * Sends a card purchase to the server and decodes the created operation it returns. The card
 * fields, payment fields and operation fields are each turned into JSON, passed through
 * Base64Codec.encrypt and ByteUtils.toBase64, and sent together. A signature over one concatenated
 * string of the same values goes with them. The reply becomes an ApiResponse carrying the HTTP
 * code, the non-zero server status, -1 on a decode failure, or CardPurchaseResponseData on
 * success.
 */
package card.api

import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardCreatedOperation
import ru.cyvezo.transport.api.models.card.CardPurchaseOperationItem
import ru.cyvezo.transport.api.models.card.CardPurchasePaymentItem
import ru.cyvezo.transport.api.models.card.CardPurchaseRequestBody
import ru.cyvezo.transport.api.models.card.CardPurchaseResponse
import ru.cyvezo.transport.api.models.card.CardPurchaseResponseData
import ru.cyvezo.transport.api.models.card.CardRequestParam
import ru.cyvezo.transport.utils.PromoCampaignHelper
import app.ui.Base64Codec
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

class CardPurchaseRepositoryImpl(
    private val api: ApiService
) : CardPurchaseRepository {
    override suspend fun purchaseCard(
        cardId: Int,
        cardNumber: String?,
        cardKey: ByteArray?,
        cardIv: ByteArray?,
        cardBalance: Int?,
        cardProfile: Int?,
        cardType: Int,
        cardService: Int,
        serviceType: Int,
        cardCapacity: Int,
        cardRegion: Int,
        serviceCode: String?
    ): ApiResponse<*> {
        // A stored top-up promo supplies the campaign and referrer. With none saved, both stay
        // null and add nothing to the signature or the payment.
        val promo = PromoCampaignHelper.loadPromo(PromoCampaignHelper.getACTION_TOPUP())
        val promoCampaign = promo?.campaign
        val promoReferrer = promo?.referrer
        val gson = Gson()

        // Field order here fixes the signed text, so reordering or adding values changes the
        // signature. Null fields append nothing, while ints append their digits: balance 150 with
        // a null profile adds "150".
        val params = StringBuilder()
            .append(Settings.region)
            .append(cardId)
            .append(cardNumber ?: "")
            .append(if (cardKey != null) ByteUtils.toBase64(cardKey) else "")
            .append(cardBalance ?: "")
            .append(cardProfile ?: "")
            .append(if (cardIv != null) ByteUtils.toBase64(cardIv) else "")
            .append(cardType)
            .append(cardService)
            .append(serviceCode ?: "")
            .append(serviceType)
            .append(cardRegion)
            .append(cardCapacity)
            .append(promoCampaign ?: "")
            .append(promoReferrer ?: "")
            .toString()

        val sign = ConfigHolder.helper.sign(params)

        val key = if (cardKey != null) ByteUtils.toBase64(cardKey) else null
        val iv = if (cardIv != null) ByteUtils.toBase64(cardIv) else null
        val requestParam = CardRequestParam(cardId, cardNumber, key, cardBalance, cardProfile, iv)
        val requestParamBody = ByteUtils.toBase64(Base64Codec.encrypt(ByteCodec.toBytes(gson.toJson(requestParam).toString())))
        // A non-empty serviceCode sends 0 in place of the region. Code "A1" gives 0, while null or
        // "" sends cardRegion.
        val paymentAlt = if (!serviceCode.isNullOrEmpty()) 0 else cardRegion
        val paymentData = CardPurchasePaymentItem(serviceType, cardCapacity, paymentAlt, serviceCode, promoCampaign, promoReferrer)
        val operationData = CardPurchaseOperationItem(cardType, cardService)
        val paymentBody = ByteUtils.toBase64(Base64Codec.encrypt(ByteCodec.toBytes(gson.toJson(paymentData).toString())))
        val operationBody = ByteUtils.toBase64(Base64Codec.encrypt(ByteCodec.toBytes(gson.toJson(operationData).toString())))

        val requestBody = CardPurchaseRequestBody(requestParamBody, operationBody, paymentBody)

        // StateHolder.label must be set before this call, or the !! throws NullPointerException.
        val response = api.purchaseCard(Settings.region, StateHolder.label!!, sign, requestBody)

        if (!response.isSuccessful) {
            return ApiResponse.result(response.code())
        } else {
            // The cast sits outside the try. A null body or a body of another type throws out of
            // the method instead of returning -1.
            val result = (response.body() as CardPurchaseResponse)
            if (result.status != 0) {
                return ApiResponse.result(result.status)
            } else {
                return try {
                    // Decoding runs ByteCodec.decode, StateHolder.helper.decrypt, UTF-8 text and
                    // Gson in that order. A null operation or any failure along this chain ends in
                    // -1.
                    val jsonEncoded = result.operation!!
                    val jsonBytes = ByteCodec.decode(jsonEncoded)
                    val jsonDecoded = StateHolder.helper.decrypt(jsonBytes)
                    val jsonString = String(jsonDecoded, Charsets.UTF_8)
                    val operation = gson.fromJson(jsonString, CardCreatedOperation::class.java)

                    ApiResponse.result(result.status, CardPurchaseResponseData(operation))
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }
            }
        }
    }
}
