package account

import banners.BannerRequest
import banners.BannersListRequest
import ru.cyvezo.transport.api.models.ApiResponse
import app.settings.SettingsStore

/**
 * Same check, load, refresh and repeat pattern as the news source; only registered users get the
 * refresh on status 6.
 */
class BannersRepositoryImpl(
    private val sessionHelper: SessionHelper2,
    private val bannersListRequest: BannersListRequest,
    private val bannerRequest: BannerRequest
) : BannerSource {


    override suspend fun getBanners(): ApiResponse<*> {
        //проверка на актуальность сессии сначала, а потом делаем запрос

        val sessionResponse = sessionHelper.ensureSession(false)
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }
            val response: ApiResponse<*> = bannersListRequest.loadBanners()

            //получен ответ. но надо проверить ответ на устаревшесть сессии
            //и при необходимости обновить сессию и повторить запрос
            if (!SettingsStore.isRegistered() || response.status != 6) {
                // Any status but 6, or status 6 for an unregistered user, goes back unchanged.
                return response
            }
            //Session expired, let's try to refresh it

            val refreshResponse = sessionHelper.login()

            if (refreshResponse.status != 0) {
                return ApiResponse.result(refreshResponse.status)
            }

            // Re-entering getBanners runs the session check again before the second load, and a
            // further 6 refreshes again.
            val retryResponse: ApiResponse<*> = getBanners()
            return retryResponse

    }

    override suspend fun getBanner(id: Int): ApiResponse<*> {
        //проверка на актуальность сессии сначала, а потом делаем запрос

        val sessionResponse = sessionHelper.ensureSession(false)
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }

            val response: ApiResponse<*> = bannerRequest.loadBanner(id)

            //получен ответ. но надо проверить ответ на устаревшесть сессии
            //и при необходимости обновить сессию и повторить запрос
            if (!SettingsStore.isRegistered() || response.status != 6) {
                return response
            }
            //Session expired, let's try to refresh it

            val refreshResponse = sessionHelper.login()

            if (refreshResponse.status != 0) {
                return ApiResponse.result(refreshResponse.status)
            }

            // Recursion repeats the check and load for the same id.
            val retryResponse: ApiResponse<*> = getBanner(id)
            return retryResponse
    }
}
