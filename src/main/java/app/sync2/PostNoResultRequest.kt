/*
 * Asks the favorite-cards helper to remove the card for the given email, and throws ApiException
 * with the status unless it is 0.
 */
package app.sync2

import app.errors.ApiException

class PostNoResultRequest(
    private val source: FavoriteCardsRepository,
    private val email: String
) {
    suspend fun send() {
        val response = source.favoriteCardsHelper.removeCard(email)
        if (response.status != 0) {
            val status = response.status
            throw ApiException(status)
        }
    }
}
