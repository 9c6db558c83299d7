/*
 * Builds a card check result per sector. Each sector from the feature flags gets its options
 * loaded, and when sync is 1 and card sync is enabled, its item is synced and its options
 * reloaded. Results are made only for sectors returned by loadSectorStates, and each part may be
 * null.
 */
package app.sync2

import app.errors.ApiException
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardSyncItem
import app.settings.FeatureFlags

class CardSync internal constructor(private val repo2: CardRepository) {
    suspend fun run(): HashMap<Int, CardCheckResult> {
        // Both repository collections are emptied first, so no entries from a previous run remain.
        repo2.cardCache.clear()
        repo2.cardKeys.clear()
        val optionsMap = HashMap<Int, CardOptions>()
        val syncItemsMap = HashMap<Int, CardSyncItem>()
        val cardOperation = HashMap<Int, Int>()
        val errors = HashMap<Int, Int>()
        val cardStates = HashMap<Int, CardCheckResult>()
        val sectors = FeatureFlags.getCardSectors().map { it.sector }
        for (sector in sectors) {
            androidx.work.impl.utils.futures.a_2.q("SECTOR $sector", "tag")
            val options = repo2.loadCardOptions(sector)
            if (options != null) {
                optionsMap[sector] = options
                if (options.sync == 1) {
                    // Set before the sync, so the id is kept even when the sync fails with a
                    // recorded code; 0 means no active operation.
                    cardOperation[sector] = options.activeOperation?.id ?: 0
                    if (FeatureFlags.isCardSyncEnabled()) {
                        repo2.cardCache.remove(sector)
                        repo2.cardKeys.remove(sector)
                        try {
                            val data = repo2.syncItem(sector)
                            if (!data.imagePresence) {
                                // -1 replaces the operation id when the synced item has no image.
                                cardOperation[sector] = -1
                            }
                            syncItemsMap[sector] = data
                        } catch (e: Exception) {
                            // These codes are recorded for the sector instead of failing the whole check.
                            if (e is ApiException && (e.code in listOf(9, 10, 500, 503, 1, 8))) {
                                errors[sector] = e.code
                            } else {
                                throw e
                            }
                        }
                        // Runs after both a successful sync and a recorded error; if the reload
                        // returns null, the sector keeps no options.
                        repo2.cardCache.remove(sector)
                        repo2.cardKeys.remove(sector)
                        optionsMap.remove(sector)
                        val optionsN = repo2.loadCardOptions(sector)
                        if (optionsN != null) {
                            optionsMap[sector] = optionsN
                        }
                    }
                }
            }
        }
        val sectorsWithState = repo2.loadSectorStates()
        for ((sector, value) in sectorsWithState) {
            cardStates[sector] = CardCheckResult(value, optionsMap[sector], syncItemsMap[sector], cardOperation[sector], errors[sector])
        }
        // -21 signals that no sector produced a state.
        if (cardStates.isEmpty()) throw ApiException(-21)
        return cardStates
    }
}
