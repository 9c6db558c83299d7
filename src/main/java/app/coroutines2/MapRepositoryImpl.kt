/*
 * Fetches one map through ApiService, choosing per call between a signed request tied to the
 * device and a language-based request, based on SettingsStore mode checks. Both paths reduce the
 * reply the same way: an HTTP failure returns the HTTP code as status, a nonzero body status is
 * passed through, and status 0 yields the map as MapResponseData, or status -1 when the map is
 * absent.
 */
package app.coroutines2

import app.settings.ConfigHolder
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.map.MapResponseData

class MapRepositoryImpl(
    private val api: ApiService
) : MapRepository {

    override suspend fun fetchMap(
        regionId: Int,
        mapId: Int
    ): ApiResponse<MapResponseData> {

        // The signed path runs when registered mode is on or isUnregisteredMode(false) returns
        // false; only otherwise does the call fall through to fetchMapSigned.
        if (SettingsStore.isRegisteredMode() || !SettingsStore.isUnregisteredMode(false)) {

            // The signature covers regionId and mapId joined as decimal strings, e.g. region 12
            // and map 3 sign "123".
            val sign = ConfigHolder.sign( regionId.toString() + mapId.toString() )

            // StateHolder.deviceId must be set before this call; a null id throws here instead of
            // producing a status.
            val response = api.getMapSigned(
                regionId,
                mapId,
                StateHolder.deviceId!!,
                sign,
            )
            return if (response.isSuccessful) {
                val body = response.body()!!
                if (body.status == 0) {
                    try {

                        // body.map!! sits inside the try so a null map is turned into status -1 by
                        // the catch.
                        ApiResponse.result(
                            status = body.status,
                            data = MapResponseData(
                                map = body.map!!,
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
            return fetchMapSigned(
                regionId = regionId,
                mapId = mapId,
                language = UiUtils.loadLanguage()
            )
        }
    }

    override suspend fun fetchMapSigned(
        regionId: Int,
        mapId: Int,
        language: String
    ): ApiResponse<MapResponseData> {

        val response = api.getMapByLanguage(
            regionId,
            mapId,
            language,
        )

        return if (response.isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {

                    ApiResponse.result(
                        status = body.status,
                        data = MapResponseData(
                            map = body.map!!,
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
