package app.sync2

import app.errors.ApiException

/**
 * Sends editCard for one card and fails on a non-zero status.
 */
internal class CardSettingClearer(private val api: FavoriteCardsRepository, private val number: String, private val sector: Int?, private val value: String?) {

    suspend fun clear() {
        val response = api.favoriteCardsHelper.editCard(number, sector, cardName = value ?: "")

        // Any status other than 0, including 7, throws ApiException with that status.
        if (response.status != 0)
            throw ApiException(response.status)
    }
}
