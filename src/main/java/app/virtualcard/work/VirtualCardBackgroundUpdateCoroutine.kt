package app.virtualcard.work

import androidx.work.ListenableWorker.Result
import app.settings.Settings
import ru.cyvezo.transport.workmanager.VirtualCardBackgroundUpdateWorkManager

/** Work of the hourly background worker: records the check and refreshes the status of the user's cards. */
object VirtualCardBackgroundUpdateCoroutine {

    /**
     * The time of this run is stored first, so the background warning follows how regularly the
     * work really runs. With PIN security, a process started for this work has no PIN in memory:
     * the one handed over when the work was scheduled ("pk") opens the cards. Cards whose status
     * request fails are skipped; the work then still succeeds and runs again next hour.
     */
    suspend fun execute(worker: VirtualCardBackgroundUpdateWorkManager): Result {
        VirtualCardBackgroundUpdateWorkManager.updateBackgroundWarning(worker)
        if (!worker.isContainerSet()) return Result.failure()
        if (Settings.isPinSecure() && Settings.pin.isNullOrEmpty()) {
            val pin = worker.publicKey
            if (pin.isNullOrEmpty()) return Result.success()
            Settings.pin = pin
        }
        val container = worker.workerContainer
        val manager = container.cardRepository.getCardManager()
        val cards = try {
            ArrayList(container.virtualCipurseCardWorker.getUserCardsList())
        } catch (e: Exception) {
            return Result.retry()
        }
        for (vid in cards) {
            try {
                manager.updateCardStatus(vid)
            } catch (e: Exception) {
            }
        }
        return Result.success()
    }
}
