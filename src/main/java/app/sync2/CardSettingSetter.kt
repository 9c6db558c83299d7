package app.sync2

import app.errors.ApiException

/**
 * Sends addCard for one card and fails on a non-zero status.
 */
internal class CardSettingSetter(private val api: FavoriteCardsRepository, private val number: String, private val sector: Int?, private val value: String?) {

    suspend fun set() {
        val response = api.favoriteCardsHelper.addCard(number, sector, cardName = value ?: "")

        // Only status 0 is accepted; the failing status is carried by ApiException.
        if (response.status != 0)
            throw ApiException(response.status)
    }
}
