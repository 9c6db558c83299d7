/*
 * Loads the banner list through ApiService along one of two endpoints chosen from SettingsStore
 * state, and hands both responses to toResult. toResult returns the HTTP code when the HTTP call
 * failed, the body status when it is non-zero, and the list with status 0 otherwise. A null list
 * gives -1.
 */
package banners

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import retrofit2.Response
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.banner.BannersListResponse
import ru.cyvezo.transport.api.models.banner.BannersListResponseData

class BannersListRequestImpl(private val service: ApiService) : BannersListRequest {

    override suspend fun loadBanners(): ApiResponse<BannersListResponseData> {
        // Guest mode uses the unsigned map endpoint with the stored city, like the pinned news.
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            return loadBannersByMap(SettingsStore.getCity())
        }
        // Only the region id is signed.
        val sign = ConfigHolder.helper.computeSignature(Settings.region.toString())
        // StateHolder.label must be set before this call. A null label makes the !! throw
        // NullPointerException to the caller instead of returning an ApiResponse.
        val response = service.getBannersList(Settings.region, StateHolder.label!!, sign)
        return toResult(response)
    }

    /**
     * This path sends neither the session label nor a signature, so it works without a session.
     */
    suspend fun loadBannersByMap(cityId: Int): ApiResponse<BannersListResponseData> {
        val response = service.getBannersListByMap(Settings.region, cityId)
        return toResult(response)
    }

    private fun toResult(
        response: Response<BannersListResponse>
    ): ApiResponse<BannersListResponseData> {
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        // For example, HTTP 200 with status 3 gives result(3) with no data. Only status 0 goes on
        // to build the list data.
        if (body.status != 0) return ApiResponse.result(body.status)
        // A null list is reported as -1.
        return try {
            ApiResponse.result(body.status, BannersListResponseData(body.list!!))
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
