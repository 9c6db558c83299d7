package app.coroutines2

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.map.MapsListResponseData

/** A region's maps list: the signed request, or the language one for a guest. */
interface MapsListRepository {
    suspend fun fetchMapsList(regionId: Int): ApiResponse<MapsListResponseData>

    suspend fun fetchMapsListSigned(language: String): ApiResponse<MapsListResponseData>
}
