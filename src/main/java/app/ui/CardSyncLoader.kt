/*
 * Checks every sector of a card, records the results and publishes them to the view model's
 * LiveData, then returns the model to an idle state. `load` is the entry point and wraps
 * `loadAll`. `loadAll` marks the model busy and registers the card with `App.lifecycleTracker`. It
 * then runs `checkSectors` on the IO dispatcher and saves sync items. It derives one
 * `SectorOperationInfo` per qualifying sector and, under one flag combination, loads payment
 * methods. `load` then reports any failure and clears everything `loadAll` set, whether or not
 * loading succeeded.
 */
package app.ui

import android.content.Context
import app.core.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.settings.FeatureFlags
import app.sync2.CardManager
import app.sync2.insertSyncItem
import app.sync2.loadOperation
import ru.cyvezo.transport.App
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.SectorOperationInfo
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import app.errors.ApiException
import app.events.ShowErrorEvent

/**
 * Проверяет сектора карты, сохраняет данные синхронизации и обновляет LiveData,
 * на которые подписан фрагмент (cardDetail/cardNumber/tickets). По завершении
 * сбрасывает состояние модели.
 */
internal class CardSyncLoader(
    private val model: VirtualCardViewModel,
    private val cardId: String,
    private val context: Context
) {
    /**
     * Any `Exception` from `loadAll` is caught here, including coroutine cancellation. This lets
     * the cleanup below run on every path.
     */
    suspend fun CoroutineScope.load() {
        var isSuccess = false
        var exception: Exception? = null
        try {
            loadAll(model, cardId, context)
            isSuccess = true
        } catch (e: Exception) {
            exception = e
        }
        if (!isSuccess) {
            model.isNfcLiveData.value = false
            if (model.isRefreshing) {
                // The `!!` cannot fail: `isSuccess` stays false only when the catch block stored
                // the exception, because other throwables propagate out of `load`.
                val safeError = exception!!
                val messages = model.messageLiveData
                // `ApiException` codes in this list are reported even after cancellation. Code -21
                // is replaced by a new `ApiException(0x1f4)`. Any other error is reported only
                // while the scope `isActive`, so a cancelled load stays silent.
                if (safeError is ApiException && safeError.code in listOf(-21, -22, -20, -23, 1)) {
                    if (safeError.code == -21) {
                        messages.value = ShowErrorEvent(ApiException(0x1f4), false)
                    } else {
                        org.spongycastle.jcajce.provider.digest.a_2.r(safeError, false, messages)
                    }
                } else if (isActive) {
                    org.spongycastle.jcajce.provider.digest.a_2.r(safeError, false, messages)
                }
            }
        }

        // Undoes `addActiveVid` and the busy flags set in `loadAll`. It also nulls the LiveData
        // values `loadAll` just published, then `refreshAll(true)` runs.
        App.lifecycleTracker.removeActiveVid(cardId)
        model.isRefreshing = false
        model.messageLiveData.value = null
        model.cardDetailLiveData.value = null
        model.cardNumberLiveData.value = null
        model.ticketsLiveData.value = null
        model.eventLiveData.value = null
        model.isNfcLiveData.value = false
        model.isLoadingProfiles = false
        model.refreshAll(true)

        // Errors here are swallowed, and the separate try below means a failure here still lets
        // `updateWidgets` run.
        try {
            model.createShortcuts()
            model.appServices.virtualCipurseCardWorker.getCardVisualInfo(cardId)
        } catch (e: java.lang.Exception) {
        }
        try {
            AppHelper.updateWidgets()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The busy flags and the card registration come first, so `load` must always clear them. If
     * the card manager is not a `CardManager`, the cast throws after `eventLiveData` has already
     * been set.
     */
    private suspend fun CoroutineScope.loadAll(model: VirtualCardViewModel, cardId: String, context: Context) {
        model.isNfcLiveData.value = true
        model.isRefreshing = true
        App.lifecycleTracker.addActiveVid(cardId)
        VirtualCardViewModel.pollStatus(model)
        model.isLoadingProfiles = true
        val cardEvent = model.appServices.cardRepository.getCardManager()
        model.eventLiveData.value = cardEvent
        val cardManager = cardEvent as CardManager
        // Map keys identify sectors and are reused as keys of `sectorInfos`.
        val results = withContext(Dispatchers.IO) { cardManager.checkSectors(cardId) } as java.util.HashMap<Int, CardCheckResult>

        // Stores a sync item for each sector whose sync result has an image, before any operation
        // lookups run.
        for ((key, value) in results) {
            val sync = value.syncResult
            if (sync != null && sync.imagePresence) {
                model.appServices.syncDao.insertSyncItem(key, sync.number)
            }
        }

        val cardResults = results
        val sectorInfos = java.util.HashMap<Int, SectorOperationInfo>()
        // Example: `syncError` 9 gives op1=9 with `syncOperation`. `sync` 1 with operation id 5
        // gives op1=0x12 and op2=5. `sync` 0 with an operation whose status is 3 gives op1=3, and
        // any other status or a failed load gives 0x11. With `sync` 0 and no active operation, op1
        // stays null and the sector is skipped.
        for ((key, value) in results) {
            var op1: Int? = null
            var op2: Int? = null
            var item: OperationItem? = null
            val sync = value.syncResult
            if (sync == null) {
                val se = value.syncError
                if (se == 9 || se == 10) {
                    op1 = value.syncError
                    op2 = value.syncOperation
                } else {
                    val opts = value.options
                    if (opts != null && opts.sync == 1) {
                        val id = opts.activeOperation?.id
                        op2 = id
                        op1 = 0x12
                        if (id != null && id.toInt() > 0) {
                            // an unavailable operation still leaves the sector entry without details
                            item = try {
                                model.appServices.operationsRunner.loadOperation(id)
                            } catch (e: Exception) {
                                null
                            }
                        }
                    } else if (opts != null && opts.sync == 0) {
                        val active = opts.activeOperation
                        if (active != null) {
                            val id = active.id
                            op2 = id
                            // Ids of zero or below skip the lookup but still give op1=0x11.
                            if (id > 0) {
                                try {
                                    item = model.appServices.operationsRunner.loadOperation(id)
                                    val status = item.status
                                    op1 = if (status == 2 || status == 3) status else 0x11
                                } catch (e: Exception) {
                                    item = null
                                    op1 = 0x11
                                }
                            } else {
                                op1 = 0x11
                            }
                        }
                    }
                }
            } else if (sync.imagePresence) {
                op1 = 1
                op2 = value.syncOperation
            }
            // `type`, `mode` and `format` are null whenever no operation was loaded.
            if (op1 != null) {
                val info = SectorOperationInfo(op1, op2, item?.type, item?.mode, item?.format)
                sectorInfos[key] = info
            }
        }

        // A failed load publishes an empty list rather than aborting the whole card load.
        if (FeatureFlags.hasPurchaseOne() && !FeatureFlags.hasPurchaseZero() && !FeatureFlags.hasPurchaseTwo()) {
            val list = try {
                model.appServices.paymethodsLoader.loadPaymethods()
            } catch (e: Exception) {
                emptyList()
            }
            model.ticketsLiveData.value = list
        }
        // `cardNumberLiveData` receives the derived per-sector infos, and `cardDetailLiveData`
        // receives the raw check results.
        model.cardNumberLiveData.value = sectorInfos
        model.cardDetailLiveData.value = cardResults
    }
}
