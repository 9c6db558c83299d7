/*
 * Syncs global cards and, only if that succeeds, refreshes everything when no card numbers are
 * loaded; every failure is swallowed.
 */
package app.ui

import ru.cyvezo.transport.fragment.VirtualCardViewModel
import app.sync2.CardManager

class VirtualCardLoader(private val viewModel: VirtualCardViewModel) {
    suspend fun run() {
        try {
            viewModel.cityExport.cardRepository.getCardManager().syncGlobalCards()
        } catch (e: Exception) {
            return
        }
        try {
            // A null list and an empty list both trigger refreshAll.
            if (viewModel.cardNumbersLiveData.value.isNullOrEmpty()) {
                viewModel.refreshAll(true)
            }
        } catch (e: Exception) {}
    }
}
