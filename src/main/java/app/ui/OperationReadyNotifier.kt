/*
 * Decides whether NFC should be enabled for a card and sets a message that shows the masked card
 * number. When the card mode zero flag is set, readiness means at least one card option has sync
 * == 1. Otherwise, with an operationId it depends on that operation's result. With no operationId
 * the card counts as ready. The message template depends only on whether operationId is present.
 * An exception outside the inner catches leaves both view model values unchanged.
 */
package app.ui

import android.content.Context
import app.settings.FeatureFlags
import app.settings.SettingsStore
import net.payiq.ekarta.R
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.fragment.CardNfcFragmentViewModel

class OperationReadyNotifier(
    private val viewModel: CardNfcFragmentViewModel,
    private val cardNumber: String,
    private val operationId: Int?,
    private val context: Context
) {
    suspend fun run() {
        try {
            var isReady = 0
            if (FeatureFlags.hasCardModeZero()) {
                var cardOptions = try {
                    // If the options cannot be loaded, the empty map makes the card count as not
                    // ready.
                    viewModel.cityExport.cardRepository.cardManager.getCardOptions(cardNumber) as HashMap<Any?, Any?>
                } catch (e: Exception) {
                    HashMap<Any?, Any?>()
                }
                val readySet = LinkedHashMap<Any?, Any?>()
                for (entry in cardOptions.entries) {
                    // A value that is not CardOptions throws here, and the outer catch then skips
                    // both updates.
                    val item = entry.value as CardOptions
                    if (item.sync == 1) {
                        val key = entry.key
                        readySet[key] = item
                    }
                }
                // For example, options with sync 0 and 1 leave one entry in readySet, so isReady
                // becomes 1.
                isReady = if (readySet.isEmpty()) 0 else 1
            } else if (operationId != null) {
                try {
                    val operation = viewModel.cityExport.operationsRunner.runOperation(
                        operationId
                    ) as OperationItem
                    // For example, status 1 with mode 0 and format 0 is not ready, while status 1
                    // with format 1 is ready.
                    if (operation.status == 200 || ((operation.mode == 1 || operation.format == 1) && operation.status == 1)) {
                        isReady = 1
                    }
                } catch (e: Exception) {
                    // A failure to run the operation still counts as ready.
                    isReady = 1
                }
            } else {
                isReady = 1
            }

            val message = if (operationId != null) {
                val text = context.getString(R.string.notificationOperationReady)
                // The template receives the operation id first and the masked card number second.
                String.format(
                    text,
                    operationId,
                    SettingsStore.maskString(cardNumber, false)
                )
            } else {
                val text = context.getString(R.string.notificationOperationReadyWithoutOperation)
                String.format(
                    text,
                    SettingsStore.maskString(cardNumber, false)
                )
            }
            viewModel.cardText.setValue(message)
            // The integer isReady becomes a Boolean here: 0 is false and any other value is true.
            viewModel.nfcEnabled.setValue(isReady != 0)
        } catch (e: Exception) {
        }
    }
}
