/*
 * Fetches a key and its sector for a card UID: the signed text joins region, base64 UID and
 * optional type, the UID and type are encrypted separately, and whether a type is given picks the
 * endpoint.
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
import ru.cyvezo.transport.api.models.card.CardKey
import ru.cyvezo.transport.api.models.card.CardKeysItem
import ru.cyvezo.transport.api.models.card.CardKeysResponseData

internal class CardKeysRepository(private val apiService: ApiService) : CardKeysRequest {
    override suspend fun loadKeys(version: Int, uid: ByteArray, type: Int?): ApiResponse<CardKeysResponseData> {
        val hash = ConfigHolder.helper.sign("" + Settings.region + uid.base64() + (type ?: ""))
        // The type is encrypted as its decimal text, so 3 is sent as the encryption of "3".
        val cardType = type?.let { StateHolder.helper.encrypt(it.toString().encodeUtf8()).base64() }
        val cardSign = StateHolder.helper.encrypt(uid).base64()
        // Without a type the signed endpoint is called; with one, getCardKeysBySector also
        // receives the encrypted type.
        val response = if (cardType == null) apiService.getCardKeysSigned(Settings.region, version, cardSign, StateHolder.label!!, hash)
        else apiService.getCardKeysBySector(Settings.region, version, cardSign, cardType, StateHolder.label!!, hash)
        // HTTP failure returns the HTTP code and a non-zero status returns that status, both
        // without data.
        if (!response.isSuccessful) return result(response.code())
        val body = response.body()!!
        if (body.status != 0) return result(body.status)
        return try {
            val gson = Gson()
            val data = String(StateHolder.helper.decrypt(body.keys!!.fromBase64()), Charsets.UTF_8)
            val keys = gson.fromJson(data, CardKeysItem::class.java)
            // The key arrives base64-encoded inside the decrypted JSON and is turned into raw
            // bytes here.
            val key = CardKey(keys.key.fromBase64(), keys.sector)
            val card = CardKeysResponseData(key)
            result(body.status, card)
        }
        catch (e: Exception) {
            // Any exception from decrypting, parsing or base64 decoding yields status -1.
            result(-1)
        }
    }
}
