package app.auth

import ru.cyvezo.transport.api.models.ApiResponse

/** First signup step: asks the server to email a security code. */
interface SignupRequestSource {
    suspend fun requestSignup(email: String): ApiResponse<*>
}
