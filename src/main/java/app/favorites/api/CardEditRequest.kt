package app.favorites.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.StatusResponse

/** Renames or moves a favourite card. */
interface CardEditRequest {
    suspend fun editCard(api_id: String, ppos: Int?, pname: String?): ApiResponse<StatusResponse>
}
