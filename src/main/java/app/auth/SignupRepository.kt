package app.auth

import ru.cyvezo.transport.api.models.ApiResponse

/** Second signup step: confirms the emailed security code and registers the device key. */
interface SignupRepository {
    suspend fun signup(securityCode: String): ApiResponse<*>
}
