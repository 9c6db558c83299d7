package card.api

import ru.cyvezo.transport.api.models.ApiResponse

/** Sends a card status check (POST card/status). */
interface CardStatusRepository {
    suspend fun fetchStatus(cardNumber: String?, cardKey: String?): ApiResponse<*>
}
