package card.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardListResponseData

/** Loads the account card list (GET card/list). */
interface CardListRequest {
    suspend fun loadCards(): ApiResponse<CardListResponseData>
}
