package account

import apps.AppsListRequest
import apps.AppsRemoveRequest
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.app.AppsListResponseData

/**
 * Apps repository. Ensures a session first, then delegates to a request
 * class. A status of 6 triggers a re-login and a retry.
 */
class AppsRepository(
    private val sessionHelper: SessionHelper2,
    private val appsListRequest: AppsListRequest,
    private val appsRemoveRequest: AppsRemoveRequest,
) : ApiService2 {
    /** Loads the list of apps. */
    override suspend fun loadApps(): ApiResponse<AppsListResponseData> {
        val session = sessionHelper.ensureSession(force = true)
        if (session.status != 0) return ApiResponse.result(session.status)

        val first = appsListRequest.execute()
        // Any status other than 6 is returned unchanged.
        if (first.status != 6) return first

        val relogin = sessionHelper.login()
        if (relogin.status != 0) return ApiResponse.result(relogin.status)
        // The retry calls ensureSession again, and another status 6 leads to another login.
        return loadApps()
    }

    override suspend fun removeApp(appId: Int, appIdGit: Int?): ApiResponse<*> {
        val session = sessionHelper.ensureSession(force = true)
        if (session.status != 0) return ApiResponse.result(session.status)

        val first = appsRemoveRequest.execute(appId, appIdGit)
        if (first.status != 6) return first

        val relogin = sessionHelper.login()
        if (relogin.status != 0) return ApiResponse.result(relogin.status)
        // The retry passes the caller's appIdGit.
        return removeApp(appId, appIdGit)
    }
}
