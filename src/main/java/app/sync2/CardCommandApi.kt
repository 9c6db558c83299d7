package app.sync2

import app.errors.ApiException
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.CardCreatedOperation
import ru.cyvezo.transport.api.models.card.CardSyncItem

/**
 * A transport card read by NFC (TagReadCoroutine), as the card screens use it: the sectors read
 * are checked with the server, synced, and purchases are made for them. The work is done by the
 * card session [card] (uid, type, sector data and keys).
 */
class CardCommandApi(val card: CardRepository) {

    /** Sectors read from the card. */
    val sectors: Set<Int> get() = card.cardCache.keys

    /**
     * Checks every sector read with the server: its options and state (number, description).
     * A sector whose options ask for a sync (sync 1) is synced (and written) first; a sync the
     * server refuses with 9 or 10 is reported in syncError, with the active operation's id.
     */
    suspend fun readCardData(): HashMap<Int, CardCheckResult> {
        val result = HashMap<Int, CardCheckResult>()
        for (sector in sectors.sorted()) {
            val options = card.loadCardOptions(sector)
            var syncResult: CardSyncItem? = null
            var syncError: Int? = null
            var syncOperation: Int? = null
            if (options?.sync == 1) {
                syncOperation = options.activeOperation?.id
                try {
                    syncResult = card.syncItem(sector)
                    syncOperation = syncResult.id ?: syncOperation
                } catch (e: ApiException) {
                    if (e.code != 9 && e.code != 10) throw e
                    syncError = e.code
                }
            }
            // The state comes after the sync, so it tells of what was just written.
            val state = card.loadKey(sector)
            result[sector] = CardCheckResult(state, options, syncResult, syncOperation, syncError)
        }
        return result
    }

    /** Syncs one sector with the server; the update's image becomes the sector's data. */
    suspend fun handleResponse(sector: Int): CardSyncItem = card.syncItem(sector)

    /**
     * Creates a purchase operation for a sector of this card (sector, product type, series,
     * payment type, amount, remember the payment card 1/0, payment method id).
     */
    suspend fun sendCommand(
        sector: Int,
        type: Int,
        series: Int,
        paymentType: Int,
        amount: Int,
        remember: Int,
        paymethodId: String?
    ): CardCreatedOperation = card.purchaseOperation(sector, type, series, paymentType, amount, remember, paymethodId)
}
