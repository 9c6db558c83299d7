package card.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardKeysResponseData

/** Loads card keys for a uid (GET card/keys). */
internal interface CardKeysRequest {
    suspend fun loadKeys(version: Int, uid: ByteArray, type: Int?): ApiResponse<CardKeysResponseData>
}
