/*
 * One suspending call, keyed by api_id, answering with an ApiResponse-wrapped StatusResponse.
 */
package app.favorites.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.StatusResponse

/** Removes a favourite card. */
interface CardRemoveRequest {
    suspend fun removeCard(api_id: String): ApiResponse<StatusResponse>
}
