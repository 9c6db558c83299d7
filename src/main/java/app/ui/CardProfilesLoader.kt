/*
 * Builds a map of card profiles by id and a map of colors by id, then publishes both through the
 * view model. When the app is online, soft refresh is allowed and the last refresh is more than 15
 * minutes old, it first runs a soft profile and color update on the IO dispatcher. It then reads
 * the present card profiles, looks up each profile's color, and overlays entries from
 * model.cardNumberMap and model.cardStatusMap. A failure while gathering profiles ends the call
 * without publishing anything, and a failure while merging statuses or publishing is ignored.
 */
package app.ui

import app.sync2.ApiClient
import app.sync2.ProfileColorsUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.virtualcard.CardColor
import ru.cyvezo.transport.virtualcard.CardProfile

class CardProfilesLoader(
    private val model: VirtualCardViewModel,
    private val allowSoftRefresh: Boolean
) {
    suspend fun load() {
        val profileMap = HashMap<Int, CardProfile>()
        val colorMap = HashMap<Int, CardColor>()
        try {
            // Refresh from the server at most once every 15 minutes
            if (App.isOnline && allowSoftRefresh && System.currentTimeMillis() - model.lastStatusTime > TimeUnit.MINUTES.toMillis(15)) {
                // The timestamp is stored before the update runs, so a failed update still blocks
                // another attempt for 15 minutes; with lastStatusTime 10 minutes ago the whole
                // block is skipped.
                model.lastStatusTime = System.currentTimeMillis()
                val apiClient = model.appServices.cardWorker.loadClient() as ApiClient
                // Only the update runs on the IO dispatcher; load() then resumes on the caller's
                // dispatcher, where the later setValue calls run.
                withContext(Dispatchers.IO) {
                    ProfileColorsUpdater(
                        softUpdate = true,
                        worker = null,
                        api = apiClient
                    ).invoke(this)
                }
            }

            val apiCard = model.appServices.cardWorker.loadClient() as ApiClient
            val profiles = apiCard.cardWorker.getPresentCardProfiles() as List<CardProfile>

            for (profile in profiles) {
                val profileId = profile.id
                profileMap[profileId] = profile
                // A profile without a color adds nothing to colorMap, and a color id whose lookup
                // returns null is skipped as well.
                val profileColorId = profile.color?.id
                if (profileColorId != null) {
                    val colorInfo =
                        model.appServices.virtualCipurseCardWorker.getCardColor(profileColorId)
                    if (colorInfo != null) {
                        colorMap[profileColorId] = colorInfo
                    }
                }
            }

            // Entries from cardNumberMap replace fetched profiles that have the same id.
            for (profileId in model.cardNumberMap.keys) {
                val profile = model.cardNumberMap[profileId]
                if (profile != null) {
                    profileMap[profileId] = profile
                }
            }
        } catch (e: Exception) {
            // Returning here leaves both published values as they were.
            return
        }

        val statusMap = model.cardStatusMap
        try {
            // Status entries are keyed by status id and overwrite any fetched color with that same
            // id.
            for (statusId in statusMap.keys) {
                val status = statusMap[statusId]
                if (status != null) {
                    colorMap[statusId] = status
                }
            }
            model.profileMapLiveData.setValue(profileMap)
            model.balanceLiveData.setValue(colorMap)
        } catch (e: Exception) {
        }
    }
}
