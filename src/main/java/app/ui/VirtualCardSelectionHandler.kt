/*
 * Result callback for VirtualCardsFragment. Kind 0 takes the result as a list order and saves it
 * in the view model's scope. Any other kind takes it as a card id and opens that card's bottom
 * sheet.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

internal class VirtualCardSelectionHandler(
    private val fragment: VirtualCardsFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val listOrder = result as List<*>
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = app.ui.SaveVirtualCardUsersCoroutine(listOrder, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
            else -> {
                val cardVid = result as String
                val bottomSheet = fragment.mVirtualCardBottomSheetDialogViewer
                val viewModel = fragment.viewModel
                val state = viewModel.getCardNumber(cardVid)
                val cardNumbers = viewModel.cardNumbersLiveData.value
                // If the map is null or has no entry for this id, the sheet gets empty visual info
                // with 0.
                val visualInfo = cardNumbers?.get(cardVid) ?: VirtualCardVisualInfo("", 0)
                bottomSheet.showVirtualCardSheet(cardVid, state, visualInfo)
            }
        }
    }
}
