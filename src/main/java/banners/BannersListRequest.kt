package banners

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.banner.BannersListResponseData

/** The banner list: signed, or by city in guest mode. */
interface BannersListRequest {
    suspend fun loadBanners(): ApiResponse<BannersListResponseData>
}
