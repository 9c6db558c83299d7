/*
 * Updates card-sync state when a work group reports a mode. The group name is matched against the
 * primary, secondary and tertiary names from WorkNames. Each match sets that group's active flag
 * and hands workActiveState the OR of all three flags. Only the primary group goes further, and
 * only while purchase mode is on, that group is idle and syncAttempts is below maxSyncAttempts: it
 * polls status, picks cards for sector sync, may reset and reload the cards, and launches
 * CardSectorSync. Once syncAttempts is positive, a call that leaves its group idle calls
 * finishSync.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.settings.FeatureFlags
import app.settings.Settings
import app.sync2.CardSectorSync
import workers.WorkNames
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.SettingsKeys

suspend fun cardListRefreshJob(groupName: String, viewModel: VirtualCardViewModel, mode: Int) {
    val isRegularGroup = groupName == WorkNames.primary()
    if (isRegularGroup) {
        // Mode 1, 2 or 5 marks this group active; the tertiary branch counts only mode 2.
        viewModel.primaryWorkActive = mode == 1 || mode == 2 || mode == 5
        viewModel.workActiveState.k(
            viewModel.primaryWorkActive || viewModel.secondaryWorkActive || viewModel.tertiaryWorkActive
        )
        val skipList = !FeatureFlags.isCardPurchaseMode() || viewModel.primaryWorkActive ||
            viewModel.syncAttempts >= viewModel.maxSyncAttempts
        if (!skipList) {
            viewModel.pollStatus()
            // The first pass does not wait, and each later pass waits 5 s after pollStatus.
            val pollDelay = if (viewModel.syncAttempts > 0) 5000L else 0L
            if (pollDelay > 0L) delay(pollDelay)
            val cardNumbers = viewModel.appServices.virtualCipurseCardWorker.getUserCardsList()
            val updatedCards = viewModel.appServices.virtualCipurseCardWorker.getUpdatedCardList()
            // The first pass also accepts cards named by getUpdatedCardList, while later passes
            // rely on isCardUpdated alone. Both passes skip cards with an active vid in
            // App.lifecycleTracker and cards whose status code is not 200.
            val filtered = if (viewModel.syncAttempts == 0) {
                cardNumbers.filter { cardNumberInternal ->
                    !App.lifecycleTracker.containsActiveVid(cardNumberInternal) && viewModel.cardStatusCode(cardNumberInternal) == 200 && (updatedCards.contains(cardNumberInternal) || viewModel.isCardUpdated(
                        cardNumberInternal
                    ))
                }
            } else {
                cardNumbers.filter { cardNumberInternal ->
                    !App.lifecycleTracker.containsActiveVid(cardNumberInternal) && viewModel.cardStatusCode(cardNumberInternal) == 200 && viewModel.isCardUpdated(
                        cardNumberInternal
                    )
                }
            }
            // Example: on pass 0 with nothing filtered, the regional virtual-card-user-local-check
            // flag on and secondary work idle, syncAttempts becomes 1 and the cards are reset and
            // reloaded. The block below is then skipped, so the next call is the pass-1 retry.
            val shouldRequestSync =
                (viewModel.syncAttempts == 1 || (viewModel.syncAttempts == 0 && filtered.isEmpty() && Base64Codec.getBoolean(
                    SettingsKeys.getRegionalVCardGroupName(
                        Settings.regionGroupId,
                        Settings.region
                    ), "virtual-card-user-local-check", false
                ))) && !viewModel.secondaryWorkActive
            if (shouldRequestSync) {
                if (viewModel.syncAttempts == 0 && filtered.isEmpty()) {
                    viewModel.syncAttempts = 1
                }
                viewModel.resetCards()
                viewModel.setSyncing(true)
                viewModel.loadCards()
            }
            if (filtered.isNotEmpty() || !Base64Codec.getBoolean(
                    SettingsKeys.getRegionalVCardGroupName(
                        Settings.regionGroupId,
                        Settings.region
                    ), "virtual-card-user-local-check", false
                )
            ) {
                // The sync runs in viewModelScope, so this function does not wait for it. With the
                // local-check flag off, it launches even for an empty list.
                viewModel.syncAttempts++
                val delSyncGroupName = WorkNames.primary()
                viewModel.viewModelScope.launch {
                    CardSectorSync(filtered, true, false, viewModel.appServices.cardRepository.getCardManager()).sync(this)
                }
            }
        }
        if (!viewModel.primaryWorkActive && viewModel.syncAttempts > 0) {
            viewModel.finishSync(false)
        }
    } else if (groupName == WorkNames.secondary()) {
        viewModel.secondaryWorkActive = mode == 1 || mode == 2 || mode == 5
        viewModel.workActiveState.k(
            viewModel.primaryWorkActive || viewModel.secondaryWorkActive || viewModel.tertiaryWorkActive
        )
        if (!viewModel.secondaryWorkActive && viewModel.syncAttempts > 0) viewModel.finishSync(true)
    } else if (groupName == WorkNames.tertiary()) {
        viewModel.tertiaryWorkActive = mode == 2
        viewModel.workActiveState.k(
            viewModel.primaryWorkActive || viewModel.secondaryWorkActive || viewModel.tertiaryWorkActive
        )
        if (!viewModel.tertiaryWorkActive && viewModel.syncAttempts > 0) viewModel.finishSync(false)
    }
}
