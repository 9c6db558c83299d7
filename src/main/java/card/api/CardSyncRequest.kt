package card.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardSyncResponseData

/** Loads a card update to write (GET card/sync). */
interface CardSyncRequest {
    suspend fun syncCard(cardUid: ByteArray, cardKey: ByteArray, type: Int?, number: Int?): ApiResponse<CardSyncResponseData>
}
