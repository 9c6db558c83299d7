/*
 * Applies new visual info to a virtual card, then refreshes the card list, the card's shortcut and
 * the widgets.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutHelper
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutInfo
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

internal suspend fun updateVirtualCardShortcut(
    viewModel: VirtualCardViewModel,
    cardId: String,
    visualInfo: VirtualCardVisualInfo
) {
    try {
        // isExpiredLiveData is true while the update runs; each path, whether it succeeds or
        // throws, sets it back to false.
        viewModel.isExpiredLiveData.setValue(true)
        viewModel.cityExport.virtualCipurseCardWorker.updateCardVisualInfo(cardId, visualInfo)
        // Waits half a second after storing the visuals before reloading.
        delay(500L)
        try {
            // The reload is launched in viewModelScope and not awaited, so the shortcut is built
            // while the reload may still be running.
            viewModel.viewModelScope.launch(block = LoadVirtualCardsCoroutine(viewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            val cardVisuals = viewModel.cityExport.virtualCipurseCardWorker
            val colorInfo = cardVisuals.getCardColor(cardId)
            // If no colour info is stored, the icon is null.
            val icon = colorInfo?.default
            val shortcutInfo = VirtualCardShortcutInfo(
                cardId,
                viewModel.getCardNumber(cardId),
                visualInfo.color,
                visualInfo.name,
                icon
            )
            VirtualCardShortcutHelper.INSTANCE.updateShortcutVisual(shortcutInfo)
            viewModel.isExpiredLiveData.setValue(false)
        } catch (e: Exception) {
            viewModel.isExpiredLiveData.setValue(false)
        }
    } catch (e: Exception) {
        viewModel.isExpiredLiveData.setValue(false)
    }
    try {
        // Widgets are updated after every outcome, and any errors from that update are ignored.
        app.core.AppHelper.updateWidgets()
    } catch (e: Exception) {
    }
}
