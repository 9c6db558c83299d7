/*
 * Sends an edited favorite card to the API service, built the same way as an added card. The hash
 * covers the region, id, name and position. The card field is the item's Gson JSON passed through
 * ByteUtils.toBytes, Base64Codec.encrypt and ByteCodec.encode.
 */
package app.favorites.api

import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.StatusResponse
import ru.cyvezo.transport.api.models.favorite.FavoriteCardEditRequestBody
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import app.ui.Base64Codec
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

class FavoriteCardEditor(private val apiService: ApiService) : CardEditRequest {
    override suspend fun editCard(
        api_id: String, 
        ppos: Int?, 
        pname: String?
    ): ApiResponse<StatusResponse> {
        // The name comes before the position in the hashed text, while ppos is sent as the item's
        // color field.
        val pcon = "${Settings.region}$api_id${pname ?: ""}${ppos ?: ""}"
        val pcard = ByteCodec.encode(
            Base64Codec.encrypt(
                ByteUtils.toBytes(
                    Gson().toJson(FavoriteCardItem(number = api_id, name = pname, color = ppos)).toString()
                )
            )
        )
        val phash = ConfigHolder.helper.hashText(pcon)
        val body = FavoriteCardEditRequestBody(card = pcard)
        val response = apiService.editFavoriteCard(
            Settings.region,
            StateHolder.appInfo!!,
            phash,
            body
        )
        // HTTP failures return the response code in place of a body status.
        return if (response.isSuccessful) {
            ApiResponse.result(response.body()!!.status)
        } else {
            ApiResponse.result(response.code())
        }
    }
}
