package app.ui

import android.content.Intent
import app.bridge.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync2.SectorOptionsLoader2
import app.sync2.SectorStatesLoader
import app.sync2.TagReadCoroutine
import app.sync2.insertSyncItem
import app.sync2.loadOperation
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardState
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.CardSyncItem
import ru.cyvezo.transport.api.models.card.SectorOperationInfo
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.fragment.AttachCardFragmentViewModel
import app.errors.ApiException
import app.events.ShowErrorEvent
import app.settings.FeatureFlags
import app.settings.UiUtils

/**
 * Runs one card sync as a suspend function object called with the caller's scope. It reads the
 * tag, builds one check result per sector, derives an operation status for each sector and
 * publishes both to the view model, whose busy flag is held for the whole run.
 */
class AttachCardSyncCoroutine(
    private val model: AttachCardFragmentViewModel,
    private val intent: Intent,
    private val cardNumber: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Control runs in this order: tag read, per-sector results, operation statuses, then
     * publication. Errors are handled in two nested catches, and busy is cleared only after a
     * fixed pause at the end.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.cardNumbers.value = model.stage
        model.busy = true
        try {
            // The reader is built and run on the IO dispatcher, with this block's scope passed to
            // its invoke.
            val reader = withContext(Dispatchers.IO) { TagReadCoroutine(intent, model.cityExport.cardRepository, null)(this) }
            model.progress.value = reader
            try {
                val results: Map<Int, CardCheckResult>
                // With this flag on, the reader supplies all results at once. Otherwise results
                // are assembled from server options, per-sector reads and server states.
                if (FeatureFlags.hasCardModeOne()) {
                    results = reader.readCardData()
                    for ((sector, result) in results) {
                        val syncResult = result.syncResult
                        // Only sectors whose sync result reports an image are stored. A null sync
                        // result or one without an image stores nothing.
                        if (syncResult != null && syncResult.imagePresence) {
                            model.cityExport.syncDao
                                .insertSyncItem(sector, result.syncResult!!.number)
                        }
                    }
                } else {
                    // These options only decide which sectors to read and what operation id to
                    // start from. They are loaded again after the reads.
                    var options = model.cityExport.cardRepository.loadOptions(cardNumber)
                    val syncItems = HashMap<Int, CardSyncItem>()
                    val operationIds = HashMap<Int, Int>()
                    val syncErrors = HashMap<Int, Int>()
                    for ((sector, sectorOptions) in options) {
                        if (sectorOptions.sync != 1) continue
                        // A sector with no active operation gets id 0. The entry is kept even when
                        // the flag checks below skip the read.
                        operationIds[sector] = sectorOptions.activeOperation?.id ?: 0
                        if (!FeatureFlags.isCardSyncEnabled()) continue
                        if (!FeatureFlags.hasCardModeOne() && AppUtils.isNfcEnabled() != 2) continue
                        try {
                            val item = reader.handleResponse(sector)
                            syncItems[sector] = item
                            // A sector read without an image has its operation id overwritten with
                            // -1.
                            if (!item.imagePresence) {
                                operationIds[sector] = -1
                            }
                        } catch (e: Exception) {
                            // these codes are kept per sector, any other error aborts the sync
                            if (e !is ApiException) throw e
                            // These codes are stored as that sector's error and the loop moves on.
                            // For example, code 500 on sector 3 leaves syncErrors[3] = 500 and no
                            // sync item for that sector.
                            when (e.code) {
                                9, 10, 500, 503, 1, 8 -> syncErrors[sector] = e.code
                                else -> throw e
                            }
                        }
                    }
                    // Reloaded after the reads, so each result pairs the states with options as
                    // fetched at that point.
                    options = model.cityExport.cardRepository.loadOptions(cardNumber)
                    val states = model.cityExport.cardRepository.loadStates(cardNumber)
                    val checked = HashMap<Int, CardCheckResult>()
                    // A result exists only for sectors that have a state. Options, items, ids or
                    // errors for other sectors are dropped, and missing entries become null.
                    for ((sector, state) in states) {
                        checked[sector] = CardCheckResult(
                            state,
                            options[sector],
                            syncItems[sector],
                            operationIds[sector],
                            syncErrors[sector]
                        )
                    }
                    results = checked
                }

                // Status per sector follows these rules. Error 9 or 10 is passed through as the
                // status. Sync 1 gives 18. Sync 0 with an active operation gives 17, or the
                // operation's own status when it is 2 or 3. An image gives 1. Any other case adds
                // no entry.
                val operations = HashMap<Int, SectorOperationInfo>()
                for ((sector, result) in results) {
                    var status: Int? = null
                    var syncOperation: Int? = null
                    var type: Int? = null
                    var mode: Int? = null
                    var format: Int? = null
                    if (result.syncResult == null) {
                        // Other stored error codes fall through to the options checks. For
                        // example, error 500 on a sector with sync 1 still yields status 18.
                        if (result.syncError == 9 || result.syncError == 10) {
                            status = result.syncError
                            syncOperation = result.syncOperation
                        } else if (result.options?.sync == 1) {
                            val operationId = result.options?.activeOperation?.id
                            status = 18
                            var item: OperationItem? = null
                            // Ids of 0 or below skip the lookup, so type, mode and format stay
                            // null.
                            if (operationId != null && operationId > 0) {
                                // a failed lookup leaves the operation details empty
                                item = try {
                                    model.cityExport.operationsRunner
                                        .loadOperation(result.options!!.activeOperation!!.id)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            syncOperation = operationId
                            type = item?.type
                            mode = item?.mode
                            format = item?.format
                        } else if (result.options?.sync == 0 && result.options?.activeOperation != null) {
                            val operationId = result.options?.activeOperation?.id
                            status = 17
                            syncOperation = operationId
                            if (operationId != null && operationId > 0) {
                                try {
                                    val item = model.cityExport.operationsRunner
                                        .loadOperation(result.options!!.activeOperation!!.id)
                                    type = item.type
                                    mode = item.mode
                                    format = item.format
                                    // Example: operation 42 loaded with status 3 gives status 3,
                                    // while status 5 gives 17. If the lookup throws, the status is
                                    // 17 and the details are null.
                                    status = if (item.status == 2 || item.status == 3) item.status else 17
                                } catch (e: Exception) {
                                    status = 17
                                    type = null
                                    mode = null
                                    format = null
                                }
                            }
                        }
                    } else if (result.syncResult?.imagePresence == true) {
                        status = 1
                        syncOperation = result.syncOperation
                        // In card mode one these items were already inserted while reading, so
                        // they are only inserted here for the other path.
                        if (!FeatureFlags.hasCardModeOne()) {
                            model.cityExport.syncDao
                                .insertSyncItem(sector, result.syncResult!!.number)
                        }
                    }
                    if (status != null) {
                        operations[sector] = SectorOperationInfo(status, syncOperation, type, mode, format)
                    }
                }

                // Payment methods are loaded only for this flag combination. A failed load
                // publishes an empty list.
                if (FeatureFlags.hasPurchaseOne() && !FeatureFlags.hasPurchaseZero()) {
                    model.items.value = try {
                        model.cityExport.paymethodsLoader.loadPaymethods()
                    } catch (e: Exception) {
                        emptyList()
                    }
                }
                // Operations and results are published only after every lookup above has finished.
                model.history.value = operations
                model.balances.value = results
            } catch (e: Exception) {
                // codes 1 and 7 end the sync without reporting an error
                if (e !is ApiException || e.code != 1 && e.code != 7) throw e
            }
        } catch (e: Exception) {
            // Code 1 is handled here only when it comes from building the reader, because the
            // inner catch stops it from anywhere later. These codes store the NFC error and
            // restore the pending state instead of showing a message.
            if (e is ApiException && (e.code == -21 || e.code == -22 || e.code == -20 || e.code == 1)) {
                model.nfcErrors.value = e.code
                model.cardNumbers.value = model.pendingState
                try {
                    // Code -22 also records a review status and resets the review counter. Any
                    // failure while doing so is ignored.
                    if (e.code == -22) {
                        LocalStatsStorage.put("review_status", "success-writing-count")
                        UiUtils.reviewCounted = false
                    }
                } catch (ignored: Exception) {
                }
            } else {
                // Every other exception, including cancellation, resets the stage to 0. The error
                // is shown only while the scope is still active, so a cancelled run shows nothing.
                model.cardNumbers.value = 0
                if (scope.isActive) {
                    model.messages.value = ShowErrorEvent(e, false)
                }
            }
        }
        try {
            // Busy stays true for 1.5 s after the sync ends. The finally clears it even when this
            // delay is cancelled.
            delay(1500L)
        } finally {
            model.busy = false
        }
    }
}

/** Options of each sector of the card [number], from the server; sectors without options are left out. */
private suspend fun domain.CardRepository.loadOptions(number: String): Map<Int, CardOptions> =
    SectorOptionsLoader2(number, this).load().mapNotNull { (sector, options) -> options?.let { sector to it } }.toMap()

/** States of each sector of the card [number], from the server. */
private suspend fun domain.CardRepository.loadStates(number: String): Map<Int, CardState> =
    SectorStatesLoader(this, number).load()
