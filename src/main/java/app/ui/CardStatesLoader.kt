/*
 * Builds per-sector state for one card number and publishes it through the card-number view model.
 * Sector options and sector states come from the city export's card repository and are merged by
 * sector key into CardCheckResult entries. Sectors with an active operation or sync equal to 1
 * also get a SectorOperationInfo, whose status uses the active operation when it can be loaded.
 * The merged results go to the view model's result and number fields, and failures go to
 * nextEnabled only while the coroutine is active.
 */
package app.ui

import app.errors.ApiException
import app.events.ShowErrorEvent
import app.settings.FeatureFlags
import app.sync2.SectorOptionsLoader2
import app.sync2.SectorStatesLoader
import app.sync2.loadOperation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.SectorOperationInfo
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.fragment.CardNumberFragmentViewModel

class CardStatesLoader(
    private val viewModel: CardNumberFragmentViewModel,
    private val cardNumber: String
) {
    suspend fun loadCardStates() {
        try {
            viewModel.loading.k(true)
            val repository = viewModel.cityExport.cardRepository
            val cardOptions = SectorOptionsLoader2(cardNumber, repository).load()
            val cardStates = SectorStatesLoader(repository, cardNumber).load()
            val results = HashMap<Int, CardCheckResult>()
            // Only keys in the states map produce entries, and a key with no options gets null
            // options.
            cardStates.forEach { (key, state) ->
                results[key] = CardCheckResult(
                    state = state,
                    options = cardOptions[key]
                )
            }
            
            val sectorInfos = HashMap<Int, SectorOperationInfo>()
            results.forEach { (groupId, result) ->
                val options = result.options
                // Sectors with neither an active operation nor sync == 1 are skipped
                if (options?.activeOperation == null && options?.sync != 1) {
                    return@forEach
                }
                val activeOpId = options?.activeOperation?.id
                // Null, zero or negative ids skip the lookup, and a failed lookup yields null, so
                // one sector's failure does not stop the whole card.
                val operationItem: OperationItem? = if (activeOpId != null && activeOpId > 0) {
                    try {
                        viewModel.cityExport.operationsRunner.loadOperation(activeOpId)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // 18 when sync == 1, the operation's own status when it is 2 or 3, otherwise 17
                val status = when {
                    options?.sync == 1 -> 18
                    // For example, sync 0 with a loaded operation of status 3 keeps 3, while
                    // status 5 falls through to 17.
                    operationItem != null && (operationItem.status == 2 || operationItem.status == 3) ->
                        operationItem.status
                    else -> 17
                }
                sectorInfos[groupId] = SectorOperationInfo(
                    status,
                    activeOpId,
                    operationItem?.type,
                    operationItem?.mode,
                    operationItem?.format
                )
            }
            
            // Payment methods load only under this flag combination, and a failed load passes an
            // empty list to maskHint instead of failing the card.
            if (FeatureFlags.hasPurchaseOne() && !FeatureFlags.hasPurchaseZero()) {
                val list = try {
                    viewModel.cityExport.paymethodsLoader.loadPaymethods()
                } catch (e: Exception) {
                    emptyList()
                }
                viewModel.maskHint.k(list)
            }
            
            viewModel.result.k(sectorInfos)
            viewModel.number.k(results)
            
        } catch (e: Exception) {
            viewModel.loading.k(false)
            
            if (e is ApiException) {
                // The isActive check stops a cancelled coroutine from reporting an error. An
                // ApiException goes to a_2.r with nextEnabled, and any other exception is wrapped
                // as ApiException(500).
                if (currentCoroutineContext().isActive) {
                    org.spongycastle.jcajce.provider.digest.a_2.r(e, false, viewModel.nextEnabled)
                }
            } else if (currentCoroutineContext().isActive) {
                viewModel.nextEnabled.k(ShowErrorEvent(ApiException(500), false))
            }
        }
    }
}
