/*
 * Issues a card: the card parameters and optional payment item are each sent as encrypted,
 * base64-encoded JSON beside a signature over their plain fields, and the encrypted card payload
 * in the reply is decoded only after HTTP success and a zero status.
 */
package card.api

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import app.settings.base64
import app.settings.encodeUtf8
import app.settings.fromBase64
import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.ApiResponse.Companion.result
import ru.cyvezo.transport.api.models.card.CardIssueCardRequestParam
import ru.cyvezo.transport.api.models.card.CardIssuePaymentItem
import ru.cyvezo.transport.api.models.card.CardIssueRequestBody
import ru.cyvezo.transport.api.models.card.CardIssueResponseData

internal class CardIssueRepository(private val apiService: ApiService) : CardIssueRequest {
    override suspend fun issueCard(param: CardIssueCardRequestParam, item: CardIssuePaymentItem?): ApiResponse<CardIssueResponseData> {
        // Null fields add nothing to the signed text, so region 77, profile "p", version 2, no
        // number and no item give "77p2".
        val hash = ConfigHolder.helper.sign("" + Settings.region + (param.number ?: "") + (param.profile ?: "") + param.version + (item?.type ?: "") + (item?.amount ?: "") + (item?.campaign ?: "") + (item?.referrer ?: ""))
        val gson = Gson()
        val cardParam = StateHolder.helper.encrypt(gson.toJson(param).toString().encodeUtf8()).base64()
        // With no payment item the request's payment field stays null and nothing is encrypted for
        // it.
        val cardItem = item?.let { StateHolder.helper.encrypt(gson.toJson(it).toString().encodeUtf8()).base64() }
        val requestBody = CardIssueRequestBody(card = cardParam, payment = cardItem)
        // StateHolder.label must be set first, because the assertion throws here, outside the try,
        // before any request.
        val response = apiService.issueCard(Settings.region, StateHolder.label!!, hash, requestBody)
        // A failed HTTP call returns the HTTP code and a non-zero server status is passed through,
        // both without data.
        if (!response.isSuccessful) return result(response.code())
        val body = response.body()!!
        if (body.status != 0) return result(body.status)
        return try {
            val cardData = String(StateHolder.helper.decrypt(body.card!!.fromBase64()), Charsets.UTF_8)
            val card = gson.fromJson(cardData, CardIssueResponseData::class.java)
            result(body.status, card)
        }
        catch (e: Exception) {
            // Any exception while decoding, a missing card payload included, becomes status -1.
            result(-1)
        }
    }
}
