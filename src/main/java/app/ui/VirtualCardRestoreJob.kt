/*
 * Restarts the view model's refresh job. It polls the status, cancels any previous job held in
 * currentTicket and waits for it to finish, and waits statusTimeoutMs unless the run is immediate
 * or that cancel failed. It then launches a new VirtualCardRefresher in the caller's scope and
 * stores it as currentTicket. CancellationException is always rethrown so cancelling the caller
 * still stops this method.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.fragment.VirtualCardViewModel

class VirtualCardRestoreJob(
    private val viewModel: VirtualCardViewModel,
    private val immediate: Boolean) {

    suspend fun run(scope: CoroutineScope) {
        VirtualCardViewModel.pollStatus(viewModel)
        var tout = false
        // Cancel the running job before a new one is started
        try {
            val ticket =
                viewModel.currentTicket
            if (ticket != null) {
                ticket.cancel(null)
                // join waits until the old job has fully finished, so two refreshers never run at
                // once through this path.
                ticket.join()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (_: java.lang.Exception) {
            tout = true
        }
        // Example: immediate false, statusTimeoutMs 3000 and a clean cancel gives a 3-second
        // pause; immediate true, or a failed cancel, launches at once.
        if (!tout && !immediate) {
            try {
                kotlinx.coroutines.delay(
                    viewModel.statusTimeoutMs.toLong()
                )
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (_: java.lang.Exception) {
            }
        }

            // Stored so the next run can cancel and join this job before starting its own.
            viewModel.currentTicket =
                scope.launch { VirtualCardRefresher(viewModel, immediate)(this) }
    }
}
