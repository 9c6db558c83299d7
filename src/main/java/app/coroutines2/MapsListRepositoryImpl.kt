/*
 * Fetches the list of maps for a region, choosing per call between a signed request keyed by
 * region and device id and a language-based request, based on SettingsStore mode checks. Both
 * paths reduce the reply to an ApiResponse status the same way: the HTTP code on failure, the body
 * status passed through when nonzero, and status 0 with the list, or -1 when the list is null.
 */
package app.coroutines2

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.map.MapsListResponseData

class MapsListRepositoryImpl(
    private val api: ApiService
) : MapsListRepository {

    override suspend fun fetchMapsList(
        regionId: Int
    ): ApiResponse<MapsListResponseData> {

        // The signed branch runs when registered mode is on or isUnregisteredMode(false) is false.
        if (SettingsStore.isRegisteredMode() || !SettingsStore.isUnregisteredMode(false)) {

            // Only the region id is signed, as its decimal string, e.g. region 7 signs "7".
            val sign = ConfigHolder.sign( regionId.toString() )

            val response = api.getMapsList(
                regionId,
                StateHolder.deviceId!!,
                sign
            )
            return if (response.isSuccessful) {
                val body = response.body()!!
                if (body.status == 0) {
                    try {

                        // A null list throws inside the try and the catch reports it as status -1.
                        ApiResponse.result(
                            status = body.status,
                            data = MapsListResponseData(
                                mapsList = body.list!!,
                            )
                        )

                    } catch (e: Exception) {
                        ApiResponse.result( status = -1 )
                    }
                } else {
                    ApiResponse.result( status = body.status )
                }
            } else {
                ApiResponse.result( status = response.code() )
            }
        } else {
            // The regionId argument is not passed on; fetchMapsListSigned reads the region from
            // Settings.region instead.
            return fetchMapsListSigned(
                language = UiUtils.loadLanguage()
            )
        }
    }

    override suspend fun fetchMapsListSigned(
        language: String
    ): ApiResponse<MapsListResponseData> {

        val regionId = Settings.region

        val response = api.getMapsListByLanguage(
            regionId,
            language,
        )

        return if (response.isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {

                    ApiResponse.result(
                        status = body.status,
                        data = MapsListResponseData(
                            mapsList = body.list!!,
                        )
                    )

                } catch (e: Exception) {
                    ApiResponse.result( status = -1 )
                }
            } else {
                ApiResponse.result( status = body.status )
            }
        } else {
            ApiResponse.result( status = response.code() )
        }
    }
}
