package app.sync2

import app.errors.ApiException

/**
 * Sends the new order of the favourite cards (their ids, first to last) and fails on a non-zero
 * status.
 */
class SendItemsCoroutine(
    private val source: FavoriteCardsRepository,
    private val cardsIds: List<String>
) {
    suspend fun run() {
        // Only status 0 is accepted; the failing status is carried by ApiException.
        val response = source.favoriteCardsHelper.reorderCards(cardsIds)
        if (response.status != 0) {
            throw ApiException(response.status)
        }
    }
}
