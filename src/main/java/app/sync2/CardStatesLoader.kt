/*
 * Builds a map from sector number to CardState in two concurrent rounds. First it runs one sync
 * job for each sector listed in the feature flags. Once all of them have finished and both store
 * caches hold entries, it runs one state load for each sector cache entry.
 */
package app.sync2

import app.errors.ApiException
import app.settings.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.cyvezo.transport.api.models.card.CardState

class CardStatesLoader(private val store: CardRepository2) {
    suspend fun load(scope: CoroutineScope): Map<Int, CardState> {
        val syncJobs = mutableListOf<Deferred<*>>()
        val sectorJobs = mutableListOf<Deferred<CardState>>()

        val sectors = mutableListOf<Int>().apply {
            FeatureFlags.getCardSectors().forEach { add(it.sector) }
        }

        for (sector in sectors) {
            syncJobs.add(scope.async { CardSyncCoroutine(store, sector).run() })
        }
        syncJobs.awaitAll()

        // Empty caches stop the load with distinct codes, and the key cache is checked first.
        if (store.keyCache.isEmpty()) throw ApiException(-20)
        if (store.sectorCache.isEmpty()) throw ApiException(-21)

        for (entry in store.sectorCache.entries) {
            sectorJobs.add(scope.async { SectorEntryLoader(store, entry).load() })
        }
        val sectorStates = sectorJobs.awaitAll()

        val states = HashMap<Int, CardState>()
        // Only sectors from the flags are kept, and if two states share a sector, the later one
        // wins.
        for (sector in sectors) {
            for (state in sectorStates) {
                if (state.sector == sector) states[sector] = state
            }
        }
        return states
    }
}
