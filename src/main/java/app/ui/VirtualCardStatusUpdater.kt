package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.fragment.VirtualCardViewModel

/** Asks the server for the status of each given card in turn (stored with the card); a card that fails is skipped. */
class VirtualCardStatusUpdater(
    private val model: VirtualCardViewModel,
    private val cards: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = model.cityExport.cardRepository.getCardManager()
        for (vid in cards) {
            try {
                manager.updateCardStatus(vid)
            } catch (e: Exception) {
            }
        }
    }
}
