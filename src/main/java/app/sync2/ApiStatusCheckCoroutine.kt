package app.sync2

import app.errors.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * AuthCoordinator.syncAll's body: logs in (features only when unregistered) and fails with the
 * status when it is not 0.
 */
class ApiStatusCheckCoroutine(
    private val coordinator: AuthCoordinator,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = coordinator.loginHelper.login()
        if (response.status != 0) throw ApiException(response.status)
    }
}
