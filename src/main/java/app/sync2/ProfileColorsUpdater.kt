package app.sync2

import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker

/**
 * Refreshes from the server the profiles of the phone's virtual cards and the colours they use,
 * and stores them with the cards. With [softUpdate] only what the storage marks as needing an
 * update is loaded and a failure is ignored; otherwise everything is loaded and failures are
 * thrown. [worker] is the card storage to update (the client's own storage when null).
 */
class ProfileColorsUpdater(
    private val softUpdate: Boolean,
    private val worker: VirtualCipurseCardWorker?,
    private val api: ApiClient
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val manager = api as CardManager
        val storage = worker ?: api.cardWorker
        try {
            val profileIds = storage.getCardProfilesIds(softUpdate).orEmpty()
            if (profileIds.isNotEmpty()) manager.updateUserCards(profileIds)
            for (colorId in storage.getCardColorsUpdateRequireIds(softUpdate)) {
                CardManager.fetchCardColor(manager, colorId)
            }
        } catch (e: Exception) {
            if (!softUpdate) throw e
        }
    }
}
