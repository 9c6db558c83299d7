package app.virtualcard.work

import androidx.work.ListenableWorker.Result
import ru.cyvezo.transport.workmanager.VirtualCardStatusWorkManager

/** Work of the one-off status worker: asks the server for the status of each card in its input. */
object VirtualCardStatusCoroutine {

    /**
     * Each card's status is stored with the card by the card manager; a card whose request fails
     * is skipped. Without its worker container (no factory set it) the work fails.
     */
    suspend fun execute(worker: VirtualCardStatusWorkManager): Result {
        if (!worker.isContainerSet()) return Result.failure()
        val manager = worker.workerContainer.cardRepository.getCardManager()
        for (vid in worker.cardIds) {
            try {
                manager.updateCardStatus(vid)
            } catch (e: Exception) {
            }
        }
        return Result.success()
    }
}
