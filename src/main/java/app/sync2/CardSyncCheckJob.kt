/*
 * Builds a check result for each card sector. It first loads options for every configured sector.
 * For sectors marked sync == 1, when card sync is enabled, it updates the sector and then reloads
 * that sector's options. Per-sector state comes from CardStatesLoader, and each state is combined
 * with the options, sync item, active operation id and error code gathered in the loop. Every map
 * is keyed by sector number. An empty result throws ApiException(-21).
 */
package app.sync2

import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardSyncItem
import app.errors.ApiException
import app.settings.FeatureFlags
import kotlinx.coroutines.coroutineScope

class CardSyncCheckJob(
    private val repo: CardRepository2
) {
    suspend fun run(): HashMap<Int, CardCheckResult> {
        val results = HashMap<Int, CardCheckResult>()

        repo.sectorCache.clear()
        val sectors = FeatureFlags.getCardSectors()
        val optionsLoader = SectorOptionsLoader(sectors.map { it.sector }, repo)
        val sectorOptionsMap = optionsLoader.run()

        val checkOptions = HashMap<Int, CardOptions>()
        val syncItems = HashMap<Int, CardSyncItem>()
        val activeOperationIds = HashMap<Int, Int>()
        val errorCodes = HashMap<Int, Int>()

        for ((sector, options) in sectorOptionsMap) {
            if (options.sync == 1) {
                val activeOp = options.activeOperation
                // A sector with no active operation records id 0.
                val activeOpId = activeOp?.id ?: 0
                activeOperationIds[sector] = activeOpId

                if (FeatureFlags.isCardSyncEnabled()) {
                    try {
                        val syncResponse = repo.updateSector(sector)
                        // A sync response without image presence overrides the loaded id with -1.
                        if (!syncResponse.imagePresence) {
                            activeOperationIds[sector] = -1
                        }
                        syncItems[sector] = syncResponse
                    } catch (e: Exception) {
                        // These error codes are recorded per sector; any other failure aborts the check
                        if (e is ApiException && e.code in listOf(9, 10, 500, 503, 1, 8)) {
                            errorCodes[sector] = e.code
                            if (e.code == 10) {
                                activeOperationIds[sector] = activeOpId
                            }
                        } else {
                            throw e
                        }
                    }
                    // Options are reloaded after every update attempt, whether it succeeded or
                    // recorded a code; if the reload returns nothing for the sector, its result
                    // gets null options.
                    checkOptions.remove(sector)
                    val singleLoader = SectorOptionsLoader(listOf(sector), repo)
                    val freshOptions = singleLoader.run()
                    val freshOpt = freshOptions[sector]
                    if (freshOpt != null) {
                        checkOptions[sector] = freshOpt
                    }
                } else {
                    checkOptions[sector] = options
                }
            } else {
                checkOptions[sector] = options
            }
        }

        val statesLoader = CardStatesLoader(repo)
        val statesMap = coroutineScope { statesLoader.load(this) }
        // Only sectors returned by the states loader appear in the results; any value missing from
        // the other maps is passed as null.
        for ((sector, state) in statesMap) {
            results[sector] = CardCheckResult(
                state,
                checkOptions[sector],
                syncItems[sector],
                activeOperationIds[sector],
                errorCodes[sector]
            )
        }

        if (results.isEmpty()) {
            throw ApiException(-21)
        }
        return results
    }
}
