/*
 * Syncs a card by sending its UID and key image, with optional type and sector number, as one
 * encrypted JSON parameter, then decodes the encrypted update in the reply into an item whose
 * image is turned back into bytes.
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
import ru.cyvezo.transport.api.models.card.CardRequestParam
import ru.cyvezo.transport.api.models.card.CardSyncResponseData
import ru.cyvezo.transport.api.models.card.CardUpdateItem
import ru.cyvezo.transport.api.models.card.CardUpdateResponseItem

class CardSyncRepository(private val apiService: ApiService) : CardSyncRequest {
    override suspend fun syncCard(cardUid: ByteArray, cardKey: ByteArray, type: Int?, number: Int?): ApiResponse<CardSyncResponseData> {
        // The signed order is region, UID, type, number, key, while the request carries the number
        // as sector and the key as image.
        val hash = ConfigHolder.helper.sign("" + Settings.region + cardUid.base64() + (type ?: "") + (number ?: "") + cardKey.base64())
        val gson = Gson()
        val cardParam = CardRequestParam(uid = cardUid.base64(), sector = number, image = cardKey.base64(), type = type)
        val cardJson = StateHolder.helper.encrypt(gson.toJson(cardParam).toString().encodeUtf8()).base64()
        // StateHolder.label must be set, since the assertion throws before the request and outside
        // the try.
        val response = apiService.getCardSync(Settings.region, cardJson, StateHolder.label!!, hash)
        if (!response.isSuccessful) return result(response.code())
        val body = response.body()!!
        if (body.status != 0) return result(body.status)
        return try {
            val data = String(StateHolder.helper.decrypt(body.update!!.fromBase64()), Charsets.UTF_8)
            val update = gson.fromJson(data, CardUpdateResponseItem::class.java)
            // The image is optional in the update, and when it is absent the item gets null
            // instead of decoded bytes.
            val item = CardUpdateItem(type = update.type, number = update.number, id = update.id, image = update.image?.fromBase64())
            val card = CardSyncResponseData(item)
            result(body.status, card)
        }
        catch (e: Exception) {
            // A missing update payload, bad JSON or invalid base64 all end as status -1.
            result(-1)
        }
    }
}
