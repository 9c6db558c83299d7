/*
 * Loads one news item by id and converts the reply into an ApiResponse. loadNewsItem either
 * delegates to loadNewsItemByKey with the stored UI language or sends a signed request with the
 * state label. Both map the reply the same way: HTTP failure gives the HTTP code, a nonzero body
 * status gives that status, and status 0 gives NewsResponseData.
 */
package app.news

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.news.NewsResponseData

class NewsItemRepository(private val service: ApiService) : NewsItemDataSource {

    override suspend fun loadNewsItem(id: Int): ApiResponse<NewsResponseData> {
        val lock = Settings.lock
        // The language-keyed route runs only when the user is unregistered and unregistered mode
        // is on; registered users always get the signed request.
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            val language = UiUtils.loadLanguage()
            return loadNewsItemByKey(id, language)
        }
        // The signed text is the region followed by the id as one string, e.g. region 5 and id 12
        // give "512".
        var sign = ConfigHolder.helper.computeSignature(Settings.region.toString() + id)
        val regionId = Settings.region
        val label = StateHolder.label!!
        val response = service.getNewsById(regionId, id, label, sign)

        return if (response.raw().isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    ApiResponse.result(
                        body.status,
                        NewsResponseData(body.news!!)
                    )
                } catch (e: Exception) {
                    // A status 0 body with no news fails the !! inside the try and is reported as
                    // -1.
                    ApiResponse.result(-1)
                }

            } else {
                ApiResponse.result(body.status)
            }
        } else {
            ApiResponse.result(response.raw().code)
        }
    }

    override suspend fun loadNewsItemByKey(
        id: Int,
        language: String
    ): ApiResponse<NewsResponseData> {
        val lock = Settings.lock
        val regionId = Settings.region
        val response = service.getNewsByLanguage(regionId, id, language)

        return if (response.raw().isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    ApiResponse.result(
                        body.status,
                        NewsResponseData(body.news!!)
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
