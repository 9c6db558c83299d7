/*
 * One suspend call where only cardId is required. Its result is a star-projected ApiResponse with
 * no typed data.
 */
package card.api

import ru.cyvezo.transport.api.models.ApiResponse

/** Loads the card state (GET card/state). */
interface CardStateRepository {
    suspend fun fetchState(
        cardId: Int,
        cardNumber: String?,
        cardKey: ByteArray?,
        cardIv: ByteArray?,
        cardBalance: Int?,
        cardProfile: Int?
    ): ApiResponse<*>
}
