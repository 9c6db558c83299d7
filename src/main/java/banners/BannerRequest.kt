package banners

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.banner.BannerResponseData

/** One banner: signed, or by UI language in guest mode. */
interface BannerRequest {
    suspend fun loadBanner(id: Int): ApiResponse<BannerResponseData>
}
