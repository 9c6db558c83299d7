package app.sync2

import app.errors.ApiException
import ru.cyvezo.transport.api.models.favorite.FavoriteCardsListResponseData

class FavoriteCardsLoader(
    private val source: FavoriteCardsRepository
) {
    suspend fun load(): List<*> {
        val response = source.favoriteCardsHelper.getFavoriteCards()
        // Status 7 is accepted like success and yields the cards or an empty list
        if (response.status != 0 && response.status != 7) {
            throw ApiException(response.status)
        }
        // A null data or favoriteCards field yields an empty list, never null.
        return (response.data as FavoriteCardsListResponseData?)?.favoriteCards ?: emptyList<Any>()
    }
}
