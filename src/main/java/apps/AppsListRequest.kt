package apps

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.app.AppsListResponseData

/** The devices (app installs) of the account, signed with the session token. */
interface AppsListRequest {
    suspend fun execute(): ApiResponse<AppsListResponseData>
}
