package account

import ru.cyvezo.transport.api.models.ApiResponse

/** Paymethods list and removal, each run after a session check. */
interface PaymethodsApi {
    suspend fun getPaymethods(): ApiResponse<*>

    suspend fun removePaymethod(paymethodId: Int, paymethodToken: String): ApiResponse<*>
}
