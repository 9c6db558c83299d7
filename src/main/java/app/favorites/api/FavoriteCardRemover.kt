/*
 * Removes a favorite card by id through the API service. Unlike adding or editing, no JSON is
 * built: the bare id goes through ByteUtils.toBytes, Base64Codec.encrypt and ByteCodec.encode and
 * is sent as the number field.
 */
package app.favorites.api

import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.StatusResponse
import ru.cyvezo.transport.api.models.favorite.FavoriteCardRemoveRequestBody
import app.ui.Base64Codec
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

/**
 * API
 * Удаление карты из избранного
 */
class FavoriteCardRemover(private val apiService: ApiService) : CardRemoveRequest {
    override suspend fun removeCard(
        api_id: String
    ): ApiResponse<StatusResponse> {
        // The hash covers only the region and the id, with nothing between them.
        val phash = ConfigHolder.helper.hashText("${Settings.region}${api_id}")
        val pcard = ByteCodec.encode(
            Base64Codec.encrypt(
                ByteUtils.toBytes(api_id)
            )
        )
        val response =
            apiService.removeFavoriteCard(
                Settings.region, StateHolder.appInfo!!, phash,
                FavoriteCardRemoveRequestBody(number = pcard),
            )
        // Success yields the body's status; any other response yields its HTTP code.
        return if (response.isSuccessful) {
            ApiResponse.result(
                response.body()!!.status
            )
        } else {
            ApiResponse.result(response.code())
        }
    }
}
