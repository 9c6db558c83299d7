/*
 * Loads the card list by signing only the region and decrypting each base64 entry of the reply
 * into its own card item, keeping the server's order.
 */
package card.api

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import app.settings.fromBase64
import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.ApiResponse.Companion.result
import ru.cyvezo.transport.api.models.card.CardListItem
import ru.cyvezo.transport.api.models.card.CardListResponseData

class CardListRepository(private val apiService: ApiService) : CardListRequest {
    override suspend fun loadCards(): ApiResponse<CardListResponseData> {
        val hash = ConfigHolder.helper.sign("" + Settings.region)
        // StateHolder.label must be set, or the assertion throws before the request and outside
        // the try.
        val response = apiService.getCardList(Settings.region, StateHolder.label!!, hash)
        if (!response.isSuccessful) return result(response.code())
        val body = response.body()!!
        if (body.status != 0) return result(body.status)
        return try {
            val gson = Gson()
            val array = arrayListOf<CardListItem>()
            // An empty list yields empty data, while a null list throws and ends as status -1.
            body.list!!.forEach { p ->
                val json = String(StateHolder.helper.decrypt(p.fromBase64()), Charsets.UTF_8)
                val card = gson.fromJson(json, CardListItem::class.java)
                array.add(card)
            }
            val item = CardListResponseData(array)
            result(body.status, item)
        }
        catch (e: Exception) {
            // One undecodable entry discards the whole list rather than being skipped.
            result(-1)
        }
    }
}
