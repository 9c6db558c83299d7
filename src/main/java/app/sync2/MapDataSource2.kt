package app.sync2

import ru.cyvezo.transport.api.models.info.RegionItem

/**
 * The maps part of WorkerContainer. [MapRepository] implements it; callers that need the map
 * calls cast to [MapRepository].
 */
interface MapDataSource2 {
    /** The regions list from the server; a nonzero status throws ApiException. */
    suspend fun regions(): List<RegionItem>
}
