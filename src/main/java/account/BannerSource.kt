package account

import ru.cyvezo.transport.api.models.ApiResponse

/** Banner list and single banner, each behind the session check. */
interface BannerSource {
    suspend fun getBanners(): ApiResponse<*>

    suspend fun getBanner(id: Int): ApiResponse<*>
}
