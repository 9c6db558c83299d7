/*
 * Loads the FAQ list for the current region from ApiService and turns the HTTP response into an
 * ApiResponse. Unregistered users in unregistered mode get the list for the city stored in
 * SettingsStore, through fetchFaqListFor. Everyone else gets the signed request that carries
 * StateHolder.label. Both paths map the result the same way: the HTTP code on failure, the body
 * status when nonzero, and the list when status is 0.
 */
package app.faq

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.faq.FaqListResponseData

class FaqListDataSource(
    val api: ApiService
) : FaqListRequest {

    override suspend fun fetchFaqList(): ApiResponse<FaqListResponseData> {
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            return fetchFaqListFor(SettingsStore.getCity())
        }
        // Only the region is signed here; for example, region 7 gives the input string "7".
        val signature = ConfigHolder.hexString("${Settings.region}")
        val response = api.getFaqListSigned(Settings.region, StateHolder.label!!, signature)
        return if (response.isSuccessful) {
            // A successful response with no body throws on !!, and the exception leaves the
            // method, since the try covers only the list conversion.
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    // A null list becomes status -1 through the catch.
                    ApiResponse.result(body.status, FaqListResponseData(faqList = body.list!!))
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }
            } else {
                ApiResponse.result(body.status)
            }
        } else {
            ApiResponse.result(response.code())
        }
    }

    suspend fun fetchFaqListFor(mapId: Int): ApiResponse<FaqListResponseData> {
        // mapId is passed as the map argument of the request; in this file the caller passes the
        // stored city.
        val response = api.getFaqListByMap(Settings.region, mapId)
        return if (response.isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    ApiResponse.result(body.status, FaqListResponseData(faqList = body.list!!))
                } catch (e: Exception) {
                    ApiResponse.result(-1)
                }
            } else {
                ApiResponse.result(body.status)
            }
        } else {
            ApiResponse.result(response.code())
        }
    }
}
