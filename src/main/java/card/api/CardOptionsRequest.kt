/*
 * One suspend call in which only type is required. The other five arguments are nullable.
 */
package card.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardOptionsResponseData

/** Loads card options (GET card/options). */
interface CardOptionsRequest {
    suspend fun loadOptions(type: Int, number: String?, uid: ByteArray?, optionsData: ByteArray?, optionsType: Int?, optionsIndex: Int?): ApiResponse<CardOptionsResponseData>
}
