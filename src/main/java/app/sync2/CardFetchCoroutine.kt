package app.sync2

import app.errors.ApiException
import ru.cyvezo.transport.api.models.card.CardState
import ru.cyvezo.transport.api.models.card.CardStateResponseData

/** Loads the server's state of one sector of a virtual card. */
class CardFetchCoroutine(
    private val sector: Int,
    private val manager: CardManager,
    private val key: ByteArray?,
    private val header: ByteArray?,
    private val records: ByteArray?
) {
    suspend fun run(): CardState {
        val response = (manager.cardApiHolder as account.CardApiService).loadCardState(header, records, sector)
        if (response.status != 0) throw ApiException(response.status)
        val state = (response.data as CardStateResponseData?)?.state ?: throw ApiException(-1)
        return CardState(sector, state.number, state.description)
    }
}
