/*
 * Sends a new order of favorite cards to the API service. The given list becomes an org.json
 * JSONArray string and goes through ByteUtils.toBytes, Base64Codec.encrypt and ByteCodec.encode.
 * It is sent together with a hash of the region alone.
 */
package app.favorites.api

import org.json.JSONArray
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.StatusResponse
import ru.cyvezo.transport.api.models.favorite.FavoriteCardsOrderRequestBody
import app.ui.Base64Codec
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

/**
 * API
 * Переупорядочивание избранных карт
 */
class FavoriteCardsReorderer(private val apiService: ApiService) : CardsOrderRequest {
    override suspend fun reorderCards(
        list: List<Any?>
    ): ApiResponse<StatusResponse> {
        val phash = ConfigHolder.helper.hashText("${Settings.region}")
        // JSONArray keeps the list's order, so the order given is the order sent.
        val plist = ByteCodec.encode(
            Base64Codec.encrypt(
                ByteUtils.toBytes(JSONArray(list).toString())
            )
        )
        val response = apiService.reorderFavoriteCards(
            Settings.region, StateHolder.appInfo!!, phash, FavoriteCardsOrderRequestBody(list = plist)
        )
        // Success gives the body's status; failure gives the HTTP code.
        return if (response.isSuccessful) {
            ApiResponse.result(
                response.body()!!.status
            )
        } else {
            ApiResponse.result(response.code())
        }
    }
}
