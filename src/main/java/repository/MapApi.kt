package repository

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.map.MapResponseData
import ru.cyvezo.transport.api.models.map.MapsListResponseData

/** The maps requests behind the session check: a region's maps list and one map of it. */
interface MapApi {
    suspend fun fetchMap(tid: Int, cid: Int): ApiResponse<MapResponseData>

    suspend fun fetchMapsList(tid: Int): ApiResponse<MapsListResponseData>
}
