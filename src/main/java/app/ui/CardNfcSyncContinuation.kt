/*
 * Reads an NFC card from the intent on the IO dispatcher, then turns each sector's check result
 * into sync records and per-sector operation history, and publishes the results through the view
 * model's fields. Sectors whose sync result has an image are stored in the sync DAO. Other sectors
 * get a status chosen from their sync error code or sync option and their active operation.
 * Failures split two ways: ApiException codes -20 to -23 and 1 keep the pending state, and
 * anything else resets card numbers to 0. busy stays true until a 1.5 second delay ends.
 */
package app.ui

import android.content.Intent
import app.errors.ApiException
import app.settings.FeatureFlags
import app.settings.UiUtils
import app.sync2.CardCommandApi
import app.sync2.TagReadCoroutine
import app.sync2.insertSyncItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.SectorOperationInfo
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.fragment.CardNfcFragmentViewModel
import java.util.HashMap

class CardNfcSyncContinuation(
  private val model: CardNfcFragmentViewModel,
  private val intent: Intent,
) {
  /**
   * Must run inside a coroutine; scope is read only to decide whether a general error is reported.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    model.cardNumbers.k(model.stage)
    model.nfcEnabled.k(false)
    model.busy = true
    try {
      // TagReadCoroutine is invoked with the withContext block's own scope, so the card read
      // happens off the caller's dispatcher.
      val nfcData: CardCommandApi = withContext(Dispatchers.IO) {
        TagReadCoroutine(
          intent,
          model.cityExport.cardRepository,
          null,
        )(this)
      }
      model.progress.k(nfcData)
      val sectorsData: HashMap<Int, CardCheckResult> = nfcData.readCardData()
      // Only sync results whose imagePresence is true are inserted, keyed by sector and the
      // result's number.
      sectorsData.forEach { (sector: Int, data: CardCheckResult) ->
        data.syncResult?.takeIf { !(!it.imagePresence) }
          ?.let { sync -> model.cityExport.syncDao.insertSyncItem(sector, sync.number) }
      }
      // A sector gets an entry only if a status is chosen below; for example, a synced sector with
      // imagePresence false gets none.
      val sectorsHistory: HashMap<Int, SectorOperationInfo> = HashMap<Int, SectorOperationInfo>()
      sectorsData.forEach { (sector: Int, data: CardCheckResult) ->
        var operationId: Int? = null
        var operationMode: Int? = null
        var operationFormat: Int? = null
        var operationStatus: Int? = null
        var operationType: Int? = null
        if (data.syncResult != null) {
          // a synced sector with an image, stored above, is reported with status 1
          if (data.syncResult?.imagePresence == true) {
            operationStatus = 1
            operationId = data.syncOperation
          }
        } else if (data.syncError == 9 || data.syncError == 10) {
          operationStatus = data.syncError
          operationId = data.syncOperation
        } else if (data.options?.sync == 1) {
          operationId = data.options?.activeOperation?.id
          operationStatus = 18
          val item: OperationItem? = operationId?.takeIf { it > 0 }?.let {
            try {
              model.cityExport.operationsRunner.runOperation(data.options!!.activeOperation!!.id)
            } catch (_: Exception) {
              null
            }
          }
          operationType = item?.type
          operationMode = item?.mode
          operationFormat = item?.format
        } else if (data.options?.sync == 0) {
          if (data.options?.activeOperation != null) {
            operationId = data.options?.activeOperation?.id
            // A missing or non-positive id still yields status 17, with operationId left as given.
            if (operationId != null && operationId > 0) {
              try {
                val item: OperationItem =
                  model.cityExport.operationsRunner.runOperation(data.options!!.activeOperation!!.id)
                operationType = item.type
                operationMode = item.mode
                operationFormat = item.format
                // only statuses 2 and 3 are passed on, anything else counts as 17
                operationStatus = if (item.status == 2 || item.status == 3) item.status else 17
              } catch (_: Exception) {
                operationType = null
                operationMode = null
                operationFormat = null
                operationStatus = 17
              }
            } else {
              operationStatus = 17
            }
          }
        }
        operationStatus?.let { status ->
          sectorsHistory[sector] = SectorOperationInfo(
            status,
            operationId,
            operationType,
            operationMode,
            operationFormat,
          )
        }
      }
      // Payment methods are published only when purchase one is on and purchase zero is off; a
      // load failure publishes an empty list instead of failing the sync.
      if (FeatureFlags.hasPurchaseOne() && !FeatureFlags.hasPurchaseZero()) {
        val paymethodsList = try {
          model.cityExport.paymethodsLoader.loadPaymethods()
        } catch (_: Exception) {
          emptyList()
        }
        model.items.k(paymethodsList)
      }
      // History and balances are published only after every sector is processed, so an exception
      // earlier skips both.
      model.history.k(sectorsHistory)
      model.balances.k(sectorsData)
    } catch (e: Exception) {
      // Codes -20, -21, -22, -23 and 1 count as expected card errors; an ApiException with code 5
      // takes the first branch like any other exception.
      if (e !is ApiException || e.code !in listOf(-21, -22, -20, -23, 1)) {
        model.cardNumbers.k(0)
        // The error goes to a_2.r only while the scope's context is still active.
        if (scope.coroutineContext.isActive) {
          a_2.r(e, false, model.messages)
        }
      } else {
        model.nfcErrors.k(e.code)
        model.cardNumbers.k(model.pendingState)
        // Among the expected codes, only -23 is also passed to a_2.r.
        if (e.code == -23) {
          a_2.r(e, false, model.messages)
        }
        try {
          // Code -22 stores "success-writing-count" under "review_status" and clears
          // UiUtils.reviewCounted; any failure here is ignored.
          if (e.code == -22) {
            LocalStatsStorage.putString("review_status", "success-writing-count")
            UiUtils.reviewCounted = false
          }
        } catch (_: Exception) {
        }
      }
    }
    // The finally block clears busy even if the delay is cancelled.
    try {
      delay(1500)
    } finally {
      model.busy = false
    }
  }

}
