package account

import ru.cyvezo.transport.api.models.ApiResponse

/** Logs the app in and returns the login status. */
interface LoginApi {
    suspend fun login(): ApiResponse<*>
}
