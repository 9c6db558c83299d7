/*
 * Adds a card to the favorites through the API service. The request carries the region,
 * StateHolder.appInfo, a hash of the region, card id, name and position text, and a card field.
 * The card field is the item's Gson JSON passed through ByteUtils.toBytes, Base64Codec.encrypt and
 * ByteCodec.encode.
 */
package app.favorites.api

import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.StatusResponse
import ru.cyvezo.transport.api.models.favorite.FavoriteCardAddRequestBody
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import app.ui.Base64Codec
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

class FavoriteCardAdder(private val apiService: ApiService) : AddFavoriteCardService {
    override suspend fun addCard(
        api_id: String, 
        ppos: Int?, 
        pname: String?
    ): ApiResponse<StatusResponse> {
        // Nulls become empty text, so for a null name and position 3 the hashed text is the
        // region, the id, then 3.
        val pcon = "${Settings.region}$api_id${pname ?: ""}${ppos ?: ""}"
        val pcard = ByteCodec.encode(
            Base64Codec.encrypt(
                ByteUtils.toBytes(
                    Gson().toJson(FavoriteCardItem(number = api_id, name = pname, color = ppos)).toString()
                )
            )
        )
        val phash = ConfigHolder.helper.hashText(pcon)
        val body = FavoriteCardAddRequestBody(card = pcard)
        val response = apiService.addFavoriteCard(
            Settings.region,
            StateHolder.appInfo!!,
            phash,
            body
        )
        // A successful call returns the server's status from the body; otherwise the HTTP code
        // goes into the same result.
        return if (response.isSuccessful) {
            ApiResponse.result(response.body()!!.status)
        } else {
            ApiResponse.result(response.code())
        }
    }
}
