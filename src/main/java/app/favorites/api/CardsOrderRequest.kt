package app.favorites.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.StatusResponse

/** Sends the new order of the favourite cards. */
interface CardsOrderRequest {
    suspend fun reorderCards(list: List<Any?>): ApiResponse<StatusResponse>
}
