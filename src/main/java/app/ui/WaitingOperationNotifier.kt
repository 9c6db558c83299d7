/*
 * Decides whether a card's operation-ready notice is shown, then posts the formatted message to
 * query and that decision to isLoading. With the card-mode flag it checks the card's options;
 * otherwise it checks the given operation's result. Failures are logged, and cancellation is
 * rethrown.
 */
package app.ui

import android.content.Context
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.HomeFragmentViewModel
import app.settings.FeatureFlags
import app.settings.SettingsStore

class WaitingOperationNotifier(
    private val viewModel: HomeFragmentViewModel,
    private val cardId: String,
    private val operationId: Int?,
    private val context: Context
) {
    suspend fun run() {
        try {
            var show = true
            if (FeatureFlags.hasCardModeZero()) {
                val options = try {
                    viewModel.cityExport.cardRepository.cardManager.getCardOptions(cardId)
                } catch (e: Exception) {
                    // A failed lookup yields an empty map, which hides the notice.
                    HashMap()
                }
                // Only options marked for sync count as a waiting operation
                val newKeys = options.filter { it.value.sync == 1 }
                if (newKeys.isEmpty())
                    show = false
            } else {
                if (operationId != null) {
                    try {
                        val operationItem = viewModel.cityExport.operationsRunner.runOperation(operationId)
                        // The notice is shown on status 200, or on status 1 when mode or format is
                        // 1. A failed lookup or a null operationId leaves show true.
                        show = operationItem.status == 200 || ((operationItem.mode == 1 || operationItem.format == 1) && operationItem.status == 1)
                    } catch (e: Exception) {
                    }
                }
            }
            // The message is set even when show is false, and it names the operation only when
            // operationId is given.
            viewModel.query.setValue(if (operationId != null) {
                String.format(context.getString(R.string.notificationOperationReady), operationId, SettingsStore.formatCardNumber(cardId, false))
            } else {
                String.format(context.getString(R.string.notificationOperationReadyWithoutOperation), SettingsStore.formatCardNumber(cardId, false))
            })
            viewModel.isLoading.setValue(show)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e("WaitingOperationNotifier", "Failed to post waiting operation notice", e)
        }
    }
}
