package account

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.app.AppsListResponseData

/** The account's app installs, each call run after a session check. */
interface ApiService2 {
    suspend fun loadApps(): ApiResponse<AppsListResponseData>

    suspend fun removeApp(appId: Int, appIdGit: Int?): ApiResponse<*>
}
