/*
 * Checks each configured card sector and builds a result map keyed by sector. run reads sector ids
 * from feature flags, refreshes the card, reads its file and record bytes, decrypts the card key,
 * then loads sector options. Sectors with sync equal to 1, when card sync is enabled, get an image
 * sync; the record bytes are re-read when an image is present, listed API error codes are kept,
 * and options are reloaded. Sector states are loaded last, and each state is combined with the
 * options, sync item, active operation id and error code gathered for its sector.
 */
package app.sync2

import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardState
import ru.cyvezo.transport.api.models.card.CardSyncItem
import ru.cyvezo.transport.virtualcard.VirtualCard
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus
import app.settings.FeatureFlags
import app.settings.convertDateFormat
import app.settings.DateFormats.getDayDateFormat
import app.settings.DateFormats.getServerFullFormat
import app.errors.ApiException
import kotlinx.coroutines.coroutineScope

class CardCheckCoroutine(
    private val service: CardManager,
    private val cardId: String
) {

    private val sectorIds = mutableListOf<Int>()
    /**
     * Per sector: active operation id, 0 when the options have none, or -1 after a sync that
     * reported no image.
     */
    private val activeOperationIds = hashMapOf<Int, Int>()
    private val results = hashMapOf<Int, CardCheckResult>()
    /**
     * API error codes caught during sync and kept instead of rethrown, keyed by sector.
     */
    private val errorCodes = hashMapOf<Int, Int>()

    private var cardRef: VirtualCard? = null
    private lateinit var cardBytes: ByteArray
    /**
     * Record bytes of the card; replaced after a sync that reports an image, so later sectors and
     * the state load read the updated records.
     */
    private lateinit var cardRefHolder: ByteArray
    private var syncItems = hashMapOf<Int, CardSyncItem>()
    private var optionsRef = hashMapOf<Int, CardOptions>()
    private var state = hashMapOf<Int, CardState>()

    suspend fun run(): HashMap<Int, CardCheckResult> {
        for (card in FeatureFlags.getCardSectors()) {
            sectorIds.add(card.sector)
        }

        service.updateCardStatus(cardId)
        val card = service.cardWorker.getCard(cardId)
        cardRef = card

        // The card returned by the worker must be non-null here, otherwise the run fails with
        // NullPointerException.
        val bytes = CardManager.Companion.readFile3F00(card!!)
        cardBytes = bytes

        val records = CardManager.Companion.readRecordsBytes(card)
        cardRefHolder = records

        // A null decrypted key ends the run with NullPointerException before any sector is
        // processed.
        val decryptedKey = service.decryptCardKey(cardId, cardBytes)!!

        val sectorOptions = coroutineScope {
            CardSectorMapCoroutine(service, decryptedKey, cardBytes, cardRefHolder).run()
        }

        for (sectorId in sectorIds) {
            // Sector ids missing from the loaded option map are skipped, so they get no options,
            // sync item or error code.
            val opts = sectorOptions[sectorId] ?: continue
            optionsRef[sectorId] = opts

            // Only sectors with sync equal to 1 record an active operation id and can be synced.
            if (opts.sync == 1) {
                val opActive = opts.activeOperation?.id
                activeOperationIds[sectorId] = opActive ?: 0

                if (FeatureFlags.isCardSyncEnabled()) {
                    try {
                        val syncResult = CardManager.Companion.syncCardImage(
                            service,
                            cardId,
                            sectorId,
                            decryptedKey,
                            cardBytes,
                            cardRefHolder
                        )

                        // An image present on sync triggers a fresh card fetch and record re-read.
                        if (syncResult.imagePresence) {
                            val refreshedCard = service.cardWorker.getCard(cardId)
                            cardRef = refreshedCard
                            cardRefHolder = CardManager.Companion.readRecordsBytes(refreshedCard!!)
                        } else {
                            activeOperationIds[sectorId] = -1
                        }

                        syncItems[sectorId] = syncResult
                    } catch (e: ApiException) {
                        // Only these six codes are stored for the sector and the loop moves on;
                        // any other ApiException aborts the whole run.
                        if (e.code == 9
                            || e.code == 10
                            || e.code == 500
                            || e.code == 503
                            || e.code == 1
                            || e.code == 8
                        ) {
                            errorCodes[sectorId] = e.code
                        } else {
                            throw e
                        }
                    }

                    // After a sync attempt the sector's options are read again from the card
                    optionsRef.remove(sectorId)
                    // Reload uses the possibly refreshed record bytes; a null result leaves the
                    // sector without options, since the old entry was removed just above.
                    val reloadedOptions = CardManager.Companion.readSectorOptions(
                        sectorId,
                        service,
                        decryptedKey,
                        cardBytes,
                        cardRefHolder
                    )
                    if (reloadedOptions != null) {
                        optionsRef[sectorId] = reloadedOptions
                    }
                }
            }
        }

        val loadedStates = coroutineScope {
            CardManager.Companion.loadSectorStates(service, decryptedKey, cardBytes, cardRefHolder)
        }

        // Copy the map to a mutable HashMap
        state.clear()
        // Each state is rebuilt from sector, number and description only.
        for ((key, value) in loadedStates) {
            state[key] = CardState(
                sector = value.sector,
                number = value.number,
                description = value.description
            )
        }

        val card2 = cardRef
        try {
            // Any exception here, including from a null card or expiry date, is caught below and
            // the run continues.
            val range = service.cardWorker.cardExpDateValid(card2!!.expDate!!)
            if (range == VirtualCardExpDateStatus.AVAILABLE
                || range == VirtualCardExpDateStatus.LIMITED
                || range == VirtualCardExpDateStatus.EXPIRED
            ) {
                convertDateFormat(
                    card2.expDate ?: "",
                    getServerFullFormat(),
                    getDayDateFormat()
                )
            }
        } catch (e: Exception) {
            // A failed expiry date check does not affect the result
        }

        // Results follow the sectors in the loaded states, not sectorIds; per-sector data that was
        // never gathered is passed as null.
        for ((key, value) in state) {
            val sectorId = key
            val cardState = value
            val cardLimit = optionsRef[sectorId]
            val syncItem = syncItems[sectorId]
            val activeOpId = activeOperationIds[sectorId]
            val errorCode = errorCodes[sectorId]

            results[sectorId] = CardCheckResult(
                cardState,
                cardLimit,
                syncItem,
                activeOpId,
                errorCode
            )
        }
        
        // An empty state map gives an ApiException with code -21 instead of an empty map.
        if (results.isEmpty()) throw ApiException(-21)
        return results
    }
}
