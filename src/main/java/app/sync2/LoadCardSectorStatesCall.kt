/*
 * Starts one async CardFetchCoroutine per configured card sector in the caller's scope and waits
 * for all of them. It then builds a map by matching each returned state's sector field to a sector
 * number.
 */
package app.sync2

import app.settings.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.cyvezo.transport.api.models.card.CardState

/**
 * Loads the card state of every sector in parallel and maps it by sector number.
 */
class LoadCardSectorStatesCall(
    private val repository: CardManager,
    private val seedA: ByteArray,
    private val seedB: ByteArray,
    private val seedC: ByteArray,
) {
    suspend fun invoke(scope: CoroutineScope): HashMap<Int, CardState> {
        val deferreds = mutableListOf<Deferred<CardState>>()
        val sectors = FeatureFlags.getCardSectors().map { it.sector }
        for (sector in sectors) {
            val deferred = scope.async {
                CardFetchCoroutine(sector, repository, seedA, seedB, seedC).run()
            }
            deferreds.add(deferred)
        }
        // awaitAll throws as soon as any job fails, so no partial map is returned.
        val result = deferreds.awaitAll().toMutableList()
        val map = HashMap<Int, CardState>()
        // The nested scan checks every sector against every state. For sectors [1, 2] with states
        // for 1 and 2, the map is {1, 2}. If two states share a sector, the later one overwrites
        // the earlier. A sector with no matching state gets no key.
        for (sector in sectors) {
            for (state in result) {
                if (state.sector == sector) {
                    map[sector] = state
                }
            }
        }
        return map
    }
}
