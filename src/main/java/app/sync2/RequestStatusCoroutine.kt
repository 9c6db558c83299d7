/*
 * Calls removeApp for the request id through the app helper and throws ApiException with the
 * response status unless it is 0; invoke simply runs run.
 */
package app.sync2

import account.AppsRepository
import ru.cyvezo.transport.api.models.ApiResponse
import app.errors.ApiException
import kotlinx.coroutines.CoroutineScope

class RequestStatusCoroutine(
    private val api: AppInfoHolder,
    private val requestId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val responseRaw: ApiResponse<*> = (api.appHelper as AppsRepository).removeApp(requestId, null)

        if (responseRaw.status != 0) {
            throw ApiException(responseRaw.status)
        }
    }

}
