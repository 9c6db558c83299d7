package app.sync2

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine block that syncs the region's maps into the cache (MapRepository.syncMaps); with
 * skipSync the saved city and the maps flag are left alone. The last argument stands for the
 * optimiser's trailing continuation and is not used.
 */
class MapSyncCoroutine(
    private val repository: MapRepository,
    private val regionKey: Int,
    private val cacheLang: String,
    private val skipSync: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.syncMaps(regionKey, cacheLang, skipSync)
    }
}
