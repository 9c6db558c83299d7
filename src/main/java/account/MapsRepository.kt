/*
 * Runs the map and map-list requests only after sessionHelper.ensureSession(false) reports status
 * 0, and otherwise returns that status through ApiResponse.result. When a request answers status 6
 * and SettingsStore reports a registered user, the repository logs in and, if login returns 0,
 * repeats the whole call.
 */
package account

import ru.cyvezo.transport.api.models.ApiResponse
import app.coroutines2.MapRepository
import app.coroutines2.MapsListRepository
import app.settings.SettingsStore
import repository.MapApi
import ru.cyvezo.transport.api.models.map.MapResponseData
import ru.cyvezo.transport.api.models.map.MapsListResponseData

class MapsRepository(
    val sessionHelper: SessionHelper2,
    val mapsListRequest: MapsListRepository,
    val mapRequest: MapRepository,
) : MapApi {

    override suspend fun fetchMap(tid: Int, cid: Int): ApiResponse<MapResponseData> {
        val sessionResponse = sessionHelper.ensureSession(false)
        // Any nonzero session status ends the call here, and the map request is never sent.
        if (sessionResponse.status != 0) return ApiResponse.result(sessionResponse.status)

        val response = mapRequest.fetchMap(tid, cid)
        // Status 6 for a registered user: log in again and repeat the request
        if (!SettingsStore.isRegistered() || response.status != 6) return response

        val loginResponse = sessionHelper.login()
        if (loginResponse.status != 0) return ApiResponse.result(loginResponse.status)

        // The repeat calls this method again, so it passes through ensureSession and the status 6
        // check once more.
        return fetchMap(tid, cid)
    }

    override suspend fun fetchMapsList(tid: Int): ApiResponse<MapsListResponseData> {
        val sessionResponse = sessionHelper.ensureSession(false)
        if (sessionResponse.status != 0) return ApiResponse.result(sessionResponse.status)

        val response = mapsListRequest.fetchMapsList(tid)
        // Status 6 for a registered user: log in again and repeat the request
        if (!SettingsStore.isRegistered() || response.status != 6) return response

        val loginResponse = sessionHelper.login()
        if (loginResponse.status != 0) return ApiResponse.result(loginResponse.status)

        // As in fetchMap, the retry starts again from the session check rather than calling
        // mapsListRequest directly.
        return fetchMapsList(tid)
    }

}
