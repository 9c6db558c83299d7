package apps

import ru.cyvezo.transport.api.models.ApiResponse

/** Removes one app install from the account, optionally for one profile. */
interface AppsRemoveRequest {
    suspend fun execute(appId: Int, profile: Int?): ApiResponse<*>
}
