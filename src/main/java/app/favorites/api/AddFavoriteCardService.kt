package app.favorites.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.StatusResponse

/** Adds a card to the favourites. */
interface AddFavoriteCardService {
    suspend fun addCard(api_id: String, ppos: Int?, pname: String?): ApiResponse<StatusResponse>
}
