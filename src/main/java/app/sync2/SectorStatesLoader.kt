/*
 * Requests the card state of every configured sector in parallel and collects the non-null results
 * into a map keyed by sector; an empty map throws code 7.
 */
package app.sync2

import app.errors.ApiException
import app.settings.FeatureFlags
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ru.cyvezo.transport.api.models.card.CardState

class SectorStatesLoader(
    private val source: domain.CardRepository,
    private val sectorsInput: String
) {
    suspend fun load(): Map<Int, CardState> = coroutineScope {
        val sectors = FeatureFlags.getCardSectors().map { it.sector }
        val jobs = sectors.map { sector ->
            async {
                // A sector whose reply has a non-zero status or no state gives null and is
                // dropped.
                CardStateLoader(source, sectorsInput, sector).load()
            }
        }
        val states = jobs.awaitAll().filterNotNull()
        val grouped = HashMap<Int, CardState>()
        // If a sector is listed twice in the flags, the last matching state is kept.
        sectors.forEach { sector ->
            states.lastOrNull { it.sector == sector }?.let { grouped[sector] = it }
        }
        if (grouped.isEmpty()) {
            val code = 7
            throw ApiException(code)
        }
        grouped
    }
}
