/*
 * Fetches the favorite card list from the API service and turns it into
 * FavoriteCardsListResponseData. The request carries a hash of the region alone. On status 0 the
 * list field is passed through ByteUtils.decodeBase64 and StateHolder.aesContext.decrypt, read as
 * UTF-8, and parsed by Gson into a mutable list of FavoriteCardItem.
 */
package app.favorites.api

import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.api.models.favorite.FavoriteCardsListResponseData
import app.settings.ByteUtils
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

/**
 * API
 * Получение списка избранных карт
 */
class FavoriteCardsLoader(private val apiService: ApiService) : CardsListRequest {
    override suspend fun loadCards(): ApiResponse<FavoriteCardsListResponseData> {
        val phash = ConfigHolder.helper.hashText("${Settings.region}")
        val response = apiService.getFavoriteCardsList(Settings.region, StateHolder.appInfo!!, phash)
        return if (response.isSuccessful) {
            val r = response.body()!!
            // Only status 0 carries a list; other statuses are returned as they are.
            if (r.status == 0) {
                try {
                    ApiResponse.result(
                        r.status,
                        FavoriteCardsListResponseData(
                            favoriteCards = Gson().fromJson<MutableList<FavoriteCardItem>>(
                                String(
                                    StateHolder.aesContext.decrypt(ByteUtils.decodeBase64(r.list!!)), Charsets.UTF_8
                                ),
                                FavoriteCardsTypeToken().type,
                            )
                        )
                    )
                } catch (e: Exception) {
                    // Any exception while decoding or parsing, including a missing list, reports
                    // -1 instead of propagating.
                    ApiResponse.result(-1)
                }
            } else {
                ApiResponse.result(r.status)
            }

        } else {
            ApiResponse.result(response.code())
        }
    }
}
