/*
 * Runs an endless polling loop that picks, on each pass, the user's virtual cards needing a new
 * status request and launches a VirtualCardStatusUpdater for them on the view model's scope. A
 * pass first checks connectivity, registration, the stopped flag and whether the current activity
 * is resumed. It records in isCheckPending whether a check was deferred. The wait before the next
 * pass depends on the statuses of the saved card list and on selectedVid.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.SettingsKeys
import app.settings.SettingsStore
import app.settings.Settings
import java.util.concurrent.TimeUnit

// Periodically requests fresh statuses for the user's virtual cards.
class VirtualCardRefresher(
    val model: VirtualCardViewModel,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            try {
                if (!(App.isOnline && SettingsStore.isRegistered()) || model.isStopped) {
                    model.isCheckPending = false
                } else {
                    val resumed = if (App.isFastPayMode) {
                        (App.currentActivity as FastPayActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    } else {
                        (App.currentActivity as NewMainActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    }
                    // A forced refresher skips the resumed check; otherwise an app that is not
                    // resumed only marks the check as pending.
                    if (!resumed && !force) {
                        model.isCheckPending = true
                    } else {
                        model.isCheckPending = false
                        val userCardsList = model.cityExport.virtualCipurseCardWorker.getUserCardsList()
                        val dueCards = ArrayList(userCardsList.filter { card ->
                            if (App.lifecycleTracker.containsActiveVid(card)) {
                                false
                            } else {
                                val status = model.getCardLastStatus(card)
                                // Statuses 0, 1, 2, −2 and −1 are always due. Other statuses are
                                // due once their age reaches the limit, or whenever the card is
                                // the selected one.
                                if (status != 0 && status != 1 && status != 2 && status != -2 && status != -1) {
                                    // The absolute value keeps the age non-negative if the stored
                                    // time is ahead of the clock.
                                    val age = Math.abs(
                                        System.currentTimeMillis() - model.cityExport.virtualCipurseCardWorker.getCardLastStatusTime(card)
                                    )
                                    val maxAge = if (App.isFastPayMode && model.getCardLastStatus(card) == 200) {
                                        TimeUnit.HOURS.toMillis(36L)
                                    } else {
                                        model.backgroundCheckIntervalMs
                                    }
                                    // In fast pay mode, a status-200 card checked 20 hours ago is
                                    // not due, because 20 h is below the 36 h limit.
                                    !(age < maxAge && card != model.selectedVid)
                                } else {
                                    true
                                }
                            }
                        })
                        if (dueCards.isNotEmpty()) {
                            model.viewModelScope.launch(block = VirtualCardStatusUpdater(model, dueCards))
                        }
                        // Clearing the selection makes a selected card force only one request.
                        model.selectedVid = null
                    }
                }
            } catch (e: Exception) {
                // A failed pass is skipped; the next one runs after the delay.
            }
            val savedCards = Base64Codec.getString(
                SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                "virtual-card-user-set",
                null
            )
            // A missing saved list becomes an empty list, so only selectedVid can then pick the
            // statusTimeoutMs wait.
            val userCards = ArrayList(savedCards?.split("|") ?: emptyList<String>())
            val statuses = userCards.map { model.getCardLastStatus(it) }
            val pendingStatus = statuses.firstOrNull {
                it == 0 || it == 1 || it == 2 || it == -2 || it == -1
            }
            // Any saved card in one of those statuses, or a selection left set because the pass
            // never reached the clearing step, switches the wait to statusTimeoutMs instead of the
            // background interval.
            val interval = if (pendingStatus == null && model.selectedVid == null) {
                model.backgroundCheckIntervalMs
            } else {
                model.statusTimeoutMs
            }
            // This delay is the loop's only suspension point, so cancelling the scope ends the
            // loop here.
            delay(interval)
        }
    }
}
