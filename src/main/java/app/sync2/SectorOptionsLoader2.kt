/*
 * Starts one CardOptionsLoader per sector listed by FeatureFlags.getCardSectors inside a
 * coroutineScope, waits for all of them, and returns options keyed by sector number. Because the
 * scope is structured, an exception from any loader cancels the others and propagates out of load.
 */
package app.sync2

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ru.cyvezo.transport.api.models.card.CardOptions
import app.settings.FeatureFlags

/**
 * Loads options for every configured sector concurrently and keeps them keyed by sector number.
 */
internal class SectorOptionsLoader2(
    private val number: String,
    private val operations: domain.CardRepository
) {
    @Throws(Exception::class)
    suspend fun load(): Map<Int, CardOptions?> {
        return coroutineScope {
            val deferredTasks = arrayListOf<Deferred<CardOptions?>>()
            val sectorNumbers = FeatureFlags.getCardSectors().map { it.sector }

            sectorNumbers
                .forEach { sector ->
                    deferredTasks.add(
                        async {
                            CardOptionsLoader(sector, number, operations).load()
                        }
                    )
                }

            // Results are matched back to sectors through each CardOptions' own sector field. A
            // loader that returned null leaves its sector absent from the map, and a sector number
            // listed twice keeps the last matching result.
            val sectors = deferredTasks.awaitAll().toMutableList()
            val optionsBySector = HashMap<Int, CardOptions?>()
            sectorNumbers.forEach { sector ->
                sectors.forEach { options ->
                    if (options?.sector == sector) optionsBySector[sector] = options
                }
            }
            optionsBySector
        }
    }
}
