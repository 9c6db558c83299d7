package regions

import app.settings.UiUtils
import request.RegionsListRequest
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.RegionsListResponseData

class RegionsRemote(private val service: ApiService) : RegionsListRequest {

    override suspend fun fetchRegions(): ApiResponse<RegionsListResponseData> {
        // The regions route has no region, token or signature; only the UI language is sent.
        val response = service.getRegions(UiUtils.loadLanguage())
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        if (body.status != 0) return ApiResponse.result(body.status)
        // A null list is reported as -1.
        return try {
            ApiResponse.result(body.status, RegionsListResponseData(body.list!!))
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
