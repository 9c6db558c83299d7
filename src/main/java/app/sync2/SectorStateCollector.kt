/*
 * Needs loaded card keys, loads a state per key, and keeps states for sectors listed by
 * FeatureFlags.
 */
package app.sync2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.cyvezo.transport.api.models.card.CardState
import app.errors.ApiException
import app.settings.FeatureFlags

/**
 * Загружает состояния секторов карты.
 * Загрузка по каждому ключу идёт параллельно, результаты собираются в Map<sector, CardState>.
 */
internal class SectorStateCollector(
    private val owner: CardRepository
) {
    suspend fun collect(scope: CoroutineScope): Map<Int, CardState> {
        val sectorMap = FeatureFlags.getCardSectors().map { it.sector }

        // No keys fails early with -21, the code also used when nothing matches.
        if (owner.cardKeys.isEmpty()) {
            throw ApiException(-21)
        }

        val jobs = owner.cardKeys.entries.map { (sectorId, _) ->
            scope.async {
                owner.loadKey(sectorId)
            }
        }

        // Any failed load makes awaitAll throw.
        val allStates = jobs.awaitAll().toMutableList()

        val stateMap: MutableMap<Int, CardState> = HashMap()
        // Example: states for sectors 1, 2 and 3 with configured sectors [2, 5] give {2 → state
        // 2}; if two states share a sector, the later one wins.
        for (sector in sectorMap) {
            for (state in allStates) {
                if (state.sector == sector) {
                    stateMap[sector] = state
                }
            }
        }

        if (stateMap.isEmpty()) {
            throw ApiException(-21)
        }

        return stateMap
    }
}
