/*
 * Runs SetEmailNotifyCoroutine on the IO dispatcher with the profile repository, passing 1 when
 * force is set and 0 otherwise, and discards any failure.
 */
package app.ui

import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.NotificationsFragmentViewModel
import kotlinx.coroutines.Dispatchers
import app.sync2.SetEmailNotifyCoroutine

class NotificationsRefresher(private val viewModel: NotificationsFragmentViewModel, private val force: Boolean) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                SetEmailNotifyCoroutine(
                    viewModel.cityExport.profileRepository,
                    if (force) 1 else 0
                ).run()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops, since the catch
            // below would otherwise swallow it.
            throw e
        } catch (e: Exception) {}
    }
}
