package card.api

import ru.cyvezo.transport.api.models.ApiResponse

/** Loads a card colour by id (GET card/color). */
interface CardColorRepository {
    suspend fun fetchColor(cardId: Int): ApiResponse<*>
}
