package app.ui

import workers.WorkTags
import kotlinx.coroutines.delay
import ru.cyvezo.transport.fragment.VirtualCardViewModel

class VirtualCardRefreshCoroutine(private val model: VirtualCardViewModel) {
    suspend fun run() {
        try {
            // wait until neither loading nor a pending result is in progress
            while (model.isCardLoading || model.isWaitingResult) {
                delay(100)
            }
            // Reached only after both flags clear, polled every 100 ms. Cancellation during delay
            // is caught below.
            model.retryCount = 0
            model.setCardStatus(6, WorkTags.getVirtualCardTag())
        } catch (e: Exception) {
            // errors are ignored
        }
    }
}
