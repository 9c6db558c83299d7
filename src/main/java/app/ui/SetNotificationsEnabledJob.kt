package app.ui

import app.sync2.EmailNewsSubscriptionSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.NotificationsFragmentViewModel

suspend fun setNotificationsEnabledJob(viewModel: NotificationsFragmentViewModel, notificationsEnabled: Boolean) {
    try {
        val newsSubscription = viewModel.cityExport.profileRepository
        // Saved as 1 when enabled and 0 otherwise. Failures are swallowed, as the caller runs
        // without an error handler; cancellation is passed on.
        withContext(Dispatchers.IO) { EmailNewsSubscriptionSaver(newsSubscription, if (notificationsEnabled) 1 else 0).save() }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        // ошибки игнорируются
    }
}
