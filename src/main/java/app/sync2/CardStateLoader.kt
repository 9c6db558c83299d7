/*
 * Fetches one sector's card state by token and turns a status-0 reply that carries a state into a
 * CardState; any other reply gives null instead of an error.
 */
package app.sync2

import ru.cyvezo.transport.api.models.card.CardState

class CardStateLoader(
    private val fragment: domain.CardRepository,
    private val token: String,
    private val sector: Int
) {
    suspend fun load(): CardState? {
        val response = fragment.cardApiHolder.loadCardStateById(token, sector)
        val data = response.data as ru.cyvezo.transport.api.models.card.CardStateResponseData?
        return if (response.status == 0 && data?.state != null) {
            CardState(sector, data.state.number, data.state.description)
        } else null
    }
}
