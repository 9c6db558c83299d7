/*
 * Refreshes the virtual card profile list, but only when online and when the cached list is null,
 * empty, or was last refreshed more than 30 minutes ago. It stores the new list in
 * profileListLiveData.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import java.util.concurrent.TimeUnit

class VirtualCardLoadContinuation(
    private val model: VirtualCardViewModel
) {

    suspend operator fun invoke(collector: CoroutineScope) {

        if (!App.isOnline) return

        try {

            val cached = model.profileListLiveData.value as Collection<*>?

            val recentlyLoaded =
                System.currentTimeMillis() -
                        model.lastRefreshTime <=
                        TimeUnit.MINUTES.toMillis(30)

            // Example: a refresh 10 minutes ago with items cached skips the load. A refresh 31
            // minutes ago, or an empty or null cache at any age, reloads.
            if (cached.isNullOrEmpty() || !recentlyLoaded) {

                // The time is stamped before loading, so a failed load still restarts the
                // 30-minute window unless the cache stays empty.
                model.lastRefreshTime =
                    System.currentTimeMillis()

                // The card manager reloads first, and only then is the worker asked for the
                // present profiles.
                model.cityExport.cardRepository.getCardManager().loadProfileList()
                val profiles = model.cityExport.virtualCipurseCardWorker
                    .getPresentCardProfiles()

                model.profileListLiveData.setValue(profiles)
            }

        } catch (e: Exception) {
            // Load errors are ignored; the previous list stays.
        }
    }
}
