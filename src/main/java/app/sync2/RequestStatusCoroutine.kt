package app.sync2

import account.AppsRepository
import ru.cyvezo.transport.api.models.ApiResponse
import app.errors.ApiException

class RequestStatusCoroutine(
    private val api: AppRequestRepository,
    private val requestId: Int
) {

    suspend fun run() {
        val responseRaw: ApiResponse<*> = (api.appRequest as AppsRepository).makeUnavailable(requestId, null)

        // Any non-zero status is raised as an ApiException carrying that status.
        if (responseRaw.status != 0) {
            throw ApiException(responseRaw.status)
        }
    }

}
