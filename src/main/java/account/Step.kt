package account

import ru.cyvezo.transport.api.models.ApiResponse

/** Trips of a card, run after a session check. */
interface Step {
    suspend fun getTrips(cardId: String): ApiResponse<*>
}
