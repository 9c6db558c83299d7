/*
 * Serializes logins: the mutex lets one coroutine at a time call login(null) on the wrapped
 * SessionRepository, returning its response unchanged.
 */
package account

import app.auth.SessionRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.cyvezo.transport.api.models.ApiResponse

internal class LoginRepository(
    val loginRequest: SessionRepository
) : LoginApi {
    private val mutex = Mutex()

    override suspend fun login(): ApiResponse<*> {
        mutex.withLock {
            return loginRequest.login(null)
        }
    }
}
