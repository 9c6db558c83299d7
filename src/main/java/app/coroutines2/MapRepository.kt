package app.coroutines2

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.map.MapResponseData

/** One map of a region: the signed request, or the language one for a guest. */
interface MapRepository {
    suspend fun fetchMap(regionId: Int, mapId: Int): ApiResponse<MapResponseData>

    suspend fun fetchMapSigned(regionId: Int, mapId: Int, language: String): ApiResponse<MapResponseData>
}
