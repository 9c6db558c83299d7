/*
 * One argument-free suspending call answering with the favourite cards list in ApiResponse.
 */
package app.favorites.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.favorite.FavoriteCardsListResponseData

/** Loads the favourite cards. */
interface CardsListRequest {
    suspend fun loadCards(): ApiResponse<FavoriteCardsListResponseData>
}
