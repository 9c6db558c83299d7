/*
 * Fetches the regulations URL for the current region. A status-0 reply gives the URL, another
 * server status is passed on, and a failed HTTP call returns its HTTP code.
 */
package app.api

import app.settings.Settings
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.RegulationsResponseData

class RegulationsRepositoryImpl(
    private val apiService: ApiService
) : RegulationsRepository {
    override suspend fun fetchRegulations(): ApiResponse<RegulationsResponseData> {
        val response = apiService.getRegulations(Settings.region)
        return if (response.isSuccessful) {
            response.body()!!.takeIf { it.status == 0 }?.let {
                // Both the body and url are asserted non-null, and a null either way throws to the
                // caller.
                ApiResponse.result(it.status, RegulationsResponseData(url = it.url!!))
            } ?: ApiResponse.result(response.body()!!.status)
        } else {
            ApiResponse.result(response.code())
        }
    }
}
