package app.paymethod

import ru.cyvezo.transport.api.models.ApiResponse

/** Removes a saved payment method. */
interface PaymethodRemoveRequest {
    suspend fun removePaymethod(paymethodId: Int, token: String): ApiResponse<*>
}
