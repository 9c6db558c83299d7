/*
 * Fetches the offer and saves its URL, or an empty string if absent, as "offer" in the current
 * region's settings group.
 */
package app.sync2

import account.ContentRepository
import app.settings.Settings
import app.ui.Base64Codec
import ru.cyvezo.transport.utils.SettingsKeys
import app.errors.ApiException

class OfferLoader(
    private val offerHelper: InfoRepository
) {
    suspend fun load(): String {
        val response = (offerHelper.infoHelper as ContentRepository).offerRequest.fetchOffer()
        // Any status but 0 or 7 removes the stored offer before throwing, so no stale URL stays.
        if (response.status != 0 && response.status != 7) {
            Base64Codec.removeValue(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "offer")
            throw ApiException(response.status)
        }
        return Base64Codec.putValue(
            SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId),
            "offer",
            response.data?.url ?: ""
        )
    }
}
