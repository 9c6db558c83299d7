package account

import ru.cyvezo.transport.api.models.ApiResponse

/**
 * Session check used by the repositories before each request: [ensureSession] returns status 0
 * when the request may go ahead, [login] refreshes the session after a status 6.
 */
interface SessionHelper2 {
    suspend fun ensureSession(force: Boolean): ApiResponse<*>

    suspend fun login(): ApiResponse<*>
}
