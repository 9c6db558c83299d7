/*
 * Declares the favourite cards calls to add, edit, list, remove and reorder cards. Each returns an
 * ApiResponse with an untyped payload, and position may be null.
 */
package account

import ru.cyvezo.transport.api.models.ApiResponse

/** Favourite cards calls, each run after a session check. */
interface FavoriteCardsApi {
    suspend fun addCard(cardId: String, position: Int?, cardName: String): ApiResponse<*>

    suspend fun editCard(cardId: String, position: Int?, cardName: String): ApiResponse<*>

    suspend fun getFavoriteCards(): ApiResponse<*>

    suspend fun removeCard(cardId: String): ApiResponse<*>

    suspend fun reorderCards(cardsIds: List<String>): ApiResponse<*>
}
