/*
 * Loads the pinned news list and converts the reply into an ApiResponse. loadPinnedNews either
 * delegates to loadPinnedNewsPage with the stored city or sends a signed request with the state
 * label. Both give the HTTP code on HTTP failure, the body status when it is nonzero, and
 * NewsPinnedListResponseData when it is 0.
 */
package app.news

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.news.NewsPinnedListResponseData

class NewsPinnedRepository(private val service: ApiService) : NewsPinnedDataSource {

    override suspend fun loadPinnedNews(): ApiResponse<NewsPinnedListResponseData> {
        val lock = Settings.lock
        // Unregistered users in unregistered mode skip signing and are served by city; everyone
        // else takes the signed route.
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            val cityId = SettingsStore.getCity()
            return loadPinnedNewsPage(cityId)
        }

        // Unlike the item and list requests, the signature covers only the region, e.g. region 5
        // signs "5".
        var sign = ConfigHolder.helper.computeSignature(Settings.region.toString())
        val regionId = Settings.region
        val label = StateHolder.label!!
        val response = service.getPinnedNewsList(regionId, label, sign)

        return if (response.raw().isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    ApiResponse.result(
                        body.status,
                        NewsPinnedListResponseData(body.list!!)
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

    override suspend fun loadPinnedNewsPage(cityId: Int): ApiResponse<NewsPinnedListResponseData> {
        val lock = Settings.lock
        val regionId = Settings.region
        val response = service.getPinnedNewsListByMap(regionId, cityId)

        return if (response.raw().isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    ApiResponse.result(
                        body.status,
                        NewsPinnedListResponseData(body.list!!)
                    )
                } catch (e: Exception) {
                    // A status 0 body whose list is null fails the !! inside the try and comes
                    // back as -1, not as an exception.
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
