/*
 * A single suspending contract whose result wraps the regulations data in an ApiResponse.
 */
package app.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.RegulationsResponseData

/** Loads the regulations document URL. */
interface RegulationsRepository {
    suspend fun fetchRegulations(): ApiResponse<RegulationsResponseData>
}
