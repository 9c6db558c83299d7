/*
 * Loads one banner, signed for a session or unsigned by UI language for guests, and converts the
 * reply into a result holding the picture as bytes. Both paths go through the same conversion, so
 * their error codes match.
 */
package banners

import android.util.Base64
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import retrofit2.Response
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.banner.BannerItem
import ru.cyvezo.transport.api.models.banner.BannerResponse
import ru.cyvezo.transport.api.models.banner.BannerResponseData

class BannerRequestImpl(private val service: ApiService) : BannerRequest {

    override suspend fun loadBanner(id: Int): ApiResponse<BannerResponseData> {
        // Guest mode asks by the UI language and signs nothing, like a single news item.
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            // Taken only when SettingsStore reports no registration and unregistered mode
            // together.
            return loadBannerByLanguage(id, UiUtils.loadLanguage())
        }
        // The signed text is region then id with no separator.
        val sign = ConfigHolder.helper.computeSignature(Settings.region.toString() + id)
        // For region 5 and banner 40 the signed text is "540".
        val response = service.getBannerById(Settings.region, id, StateHolder.label!!, sign)
        return toResult(response)
    }

    /**
     * Sends no session label or signature, so it can be called with any language.
     */
    suspend fun loadBannerByLanguage(id: Int, language: String): ApiResponse<BannerResponseData> {
        val response = service.getBannerByLanguage(Settings.region, id, language)
        return toResult(response)
    }

    private fun toResult(response: Response<BannerResponse>): ApiResponse<BannerResponseData> {
        // An unsuccessful HTTP reply returns its HTTP code; a nonzero body status is passed on
        // without a banner.
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        if (body.status != 0) return ApiResponse.result(body.status)
        // The picture comes as Base64 text; a missing banner or bad Base64 is reported as -1.
        return try {
            val item = body.banner!!
            // Title, subtitle, url, updated and map are copied unchanged; only the picture becomes
            // decoded bytes.
            ApiResponse.result(
                body.status,
                BannerResponseData(
                    BannerItem(
                        item.title,
                        item.subtitle,
                        Base64.decode(item.picture, Base64.DEFAULT),
                        item.url,
                        item.updated,
                        item.map
                    )
                )
            )
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
