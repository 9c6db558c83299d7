/*
 * Requests options for a card given by type plus optional number or UID, optionally carrying
 * existing options data with its type and index; all of these travel as one encrypted JSON
 * parameter, and the encrypted options in the reply are decoded into an options item.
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
import ru.cyvezo.transport.api.models.card.CardOptionsItem
import ru.cyvezo.transport.api.models.card.CardOptionsResponseData
import ru.cyvezo.transport.api.models.card.CardRequestParam

class CardOptionsRepository(private val apiService: ApiService) : CardOptionsRequest {
    override suspend fun loadOptions(type: Int, number: String?, uid: ByteArray?, optionsData: ByteArray?, optionsType: Int?, optionsIndex: Int?): ApiResponse<CardOptionsResponseData> {
        // Byte arrays are signed in the same base64 form they take in the request, and a missing
        // field adds nothing, so type 5 alone in region 77 signs "775".
        val hash = ConfigHolder.helper.sign("" + Settings.region + type + (number ?: "") + (uid?.base64() ?: "") + (optionsType ?: "") + (optionsIndex ?: "") + (optionsData?.base64() ?: ""))
        val gson = Gson()
        val cardParam = CardRequestParam(type, number, uid?.base64(), optionsType, optionsIndex, optionsData?.base64())
        val cardJson = StateHolder.helper.encrypt(gson.toJson(cardParam).toString().encodeUtf8()).base64()
        val response = apiService.getCardOptions(Settings.region, cardJson, StateHolder.label!!, hash)
        // HTTP failure returns the HTTP code and a non-zero status returns that status, both
        // without data.
        if (!response.isSuccessful) return result(response.code())
        val body = response.body()!!
        if (body.status != 0) return result(body.status)
        return try {
            val data = String(StateHolder.helper.decrypt(body.options!!.fromBase64()), Charsets.UTF_8)
            val card = gson.fromJson(data, CardOptionsItem::class.java)
            result(body.status, CardOptionsResponseData(card))
        }
        catch (e: Exception) {
            // Any exception while decrypting or parsing the options returns status -1.
            result(-1)
        }
    }
}
