/*
 * Fetches a card's colour settings from the server and maps them to a CardColor. The region plus
 * card id are signed and sent with StateHolder.label. The reply becomes one ApiResponse: the HTTP
 * code when the call fails, the server status when it is non-zero, or the status with data
 * otherwise.
 */
package card.api

import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.card.CardColorResponse
import ru.cyvezo.transport.virtualcard.CardColor
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder

class CardColorRepositoryImpl(
    private val api: ApiService
) : CardColorRepository {

    override suspend fun fetchColor(cardId: Int): ApiResponse<*> {
        // The signed text is the region followed directly by the id, so region 7 and card 42 give
        // "742".
        val params = "${Settings.region}$cardId"

        val sign = ConfigHolder.helper.sign(params)

        val gson = Gson()
        val response = api.getCardColor(
            Settings.region,
            cardId,
            StateHolder.label!!,
            sign
        )

        if (!response.isSuccessful) {
            return ApiResponse.result(response.code())
        } else {
            val result = (response.body() as CardColorResponse)
            if (result.status != 0) {
                return ApiResponse.result(result.status)
            } else {
                return try {
                    val color = result.color
                    // A missing color object still counts as success and yields status 0 with null
                    // data. Only an exception while building CardColor gives -1.
                    val data = if (color == null) null else
                        CardColor(cardId, color.default, color.artwork, color.preview, color.updated)
                    ApiResponse.result(result.status, data)
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }
            }
        }
    }
}
