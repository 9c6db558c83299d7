package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import common.RequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.SettingsKeys
import utils.AppState
import utils.RegionConfig
import java.util.concurrent.TimeUnit

// Periodically requests fresh statuses for the user's virtual cards.
class VirtualCardRefresher(
    val model: VirtualCardViewModel,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop never exits by itself. It ends when cancellation surfaces from delay, which
        // sits outside the try.
        while (true) {
            try {
                if (!AppState.canRefresh() || model.isStopped) {
                    model.refreshPending = false
                } else {
                    val resumed = if (App.isFastPayMode) {
                        (App.currentActivity as FastPayActivity).lifecycle.currentState >= Lifecycle.State.RESUMED
                    } else {
                        (App.currentActivity as NewMainActivity).lifecycle.currentState >= Lifecycle.State.RESUMED
                    }
                    // While the activity is in the background and the refresh is not forced, the
                    // pass is skipped and marked pending.
                    if (!resumed && !force) {
                        model.refreshPending = true
                    } else {
                        model.refreshPending = false
                        val userCardsList = model.repositories.settings.getUserCardsList()
                        // Excluded cards are never due. Statuses 0, 1, 2, -1 and -2 are always
                        // due. Any other status is due once its age reaches maxAge, or when it is
                        // the forced card.
                        val dueCards = ArrayList(userCardsList.filter { card ->
                            if (App.lifecycleTracker.containsActiveVid(card)) {
                                false
                            } else {
                                val status = model.cardStatus(card)
                                if (status != 0 && status != 1 && status != 2 && status != -2 && status != -1) {
                                    // abs keeps the age positive if the clock moved backwards.
                                    val age = Math.abs(
                                        System.currentTimeMillis() - model.repositories.settings.getCardLastStatusTime(card)
                                    )
                                    // 36 h is 129,600,000 ms.
                                    val maxAge = if (App.isFastPayMode && model.cardStatus(card) == 200) {
                                        TimeUnit.HOURS.toMillis(36L)
                                    } else {
                                        model.refreshInterval
                                    }
                                    !(age < maxAge && card != model.forcedCardId)
                                } else {
                                    true
                                }
                            }
                        })
                        if (dueCards.isNotEmpty()) {
                            val params = RequestParams.current()
                            model.viewModelScope.launch(block = VirtualCardStatusUpdater(model, dueCards, params))
                        }
                        // A forced card is honoured for one pass only.
                        model.forcedCardId = null
                    }
                }
            } catch (e: Exception) {
                // A failed pass is skipped; the next one runs after the delay.
            }
            val savedCards = PreferenceStore.getString(
                SettingsKeys.getRegionalVCardGroupName(RegionConfig.region, RegionConfig.group),
                "virtual-card-user-set",
                null
            )
            // The saved set is a "|"-separated list. A missing value yields no cards.
            val userCards = ArrayList(savedCards?.split("|") ?: emptyList<String>())
            val statuses = userCards.map { model.cardStatus(it) }
            val pendingStatus = statuses.firstOrNull {
                it == 0 || it == 1 || it == 2 || it == -2 || it == -1
            }
            // The pending interval is used while any saved card has one of the always-due statuses
            // or a forced card is still set.
            val interval = if (pendingStatus == null && model.forcedCardId == null) {
                model.refreshInterval
            } else {
                model.pendingRefreshInterval
            }
            delay(interval)
        }
    }
}
