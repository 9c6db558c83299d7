/*
 * Loads a page of news and converts the reply into an ApiResponse. loadNewsList either delegates
 * to loadNewsListPage with the stored city or sends a signed request with the state label. Both
 * turn HTTP failure into the HTTP code, a nonzero body status into that status, and status 0 into
 * NewsListResponseData.
 */
package app.news

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.news.NewsListResponseData

class NewsListRepository(private val service: ApiService) : NewsListDataSource {

    override suspend fun loadNewsList(page: Int, pageSize: Int): ApiResponse<NewsListResponseData> {
        val lock = Settings.lock
        // Only an unregistered user in unregistered mode gets the city-based request; the signed
        // request needs StateHolder.label set, or the !! throws.
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            val cityId = SettingsStore.getCity()
            return loadNewsListPage(page, pageSize, cityId)
        }

        // Region, page and page size are joined as text with no separator, e.g. region 5, page 2,
        // size 20 sign "5220".
        var sign = ConfigHolder.helper.computeSignature(Settings.region.toString() + page + pageSize)
        val regionId = Settings.region
        val label = StateHolder.label!!
        val response = service.getNewsListSigned(regionId, page, pageSize, label, sign)

        return if (response.raw().isSuccessful) {
            // A null body on a successful reply throws here, outside the try, so the caller sees
            // the exception.
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    ApiResponse.result(
                        body.status,
                        NewsListResponseData(body.list!!)
                    )
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }

            } else {
                ApiResponse.result(body.status)
            }
        } else {
            ApiResponse.result(response.raw().code)
        }
    }

    override suspend fun loadNewsListPage(
        page: Int,
        pageSize: Int,
        cityId: Int
    ): ApiResponse<NewsListResponseData> {
        val lock = Settings.lock
        val regionId = Settings.region
        val response = service.getNewsListByMap(regionId, page, pageSize, cityId)

        return if (response.raw().isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    ApiResponse.result(
                        body.status,
                        NewsListResponseData(body.list!!)
                    )
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }
            } else {
                ApiResponse.result(body.status)
            }
        } else {
            ApiResponse.result(response.raw().code)
        }
    }
}
