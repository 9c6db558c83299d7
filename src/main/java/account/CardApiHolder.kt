package account

import ru.cyvezo.transport.api.models.ApiResponse

/** The card API as held by the card repositories; CardApiService implements it. */
interface CardApiHolder {
    suspend fun loadCardStateById(cardId: String?, version: Int?): ApiResponse<*>
}
