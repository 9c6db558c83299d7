package request

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.RegionsListResponseData

/** The list of regions, asked for in the UI language; needs no session. */
interface RegionsListRequest {
    suspend fun fetchRegions(): ApiResponse<RegionsListResponseData>
}
