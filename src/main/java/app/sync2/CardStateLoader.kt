package app.sync2

import ru.cyvezo.transport.api.models.card.CardState

class CardStateLoader(
    private val fragment: BaseDialogFragment,
    private val token: String,
    private val sector: Int
) {
    suspend fun load(): CardState? {
        val response = fragment.cardApi.loadCardStateById(token, sector)
        // A nonzero status or missing state returns null instead of throwing; the sector comes
        // from this loader.
        return if (response.status == 0 && response.data?.state != null) {
            CardState(sector, response.data.state.number, response.data.state.description)
        } else null
    }
}
