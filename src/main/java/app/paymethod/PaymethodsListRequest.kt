package app.paymethod

import ru.cyvezo.transport.api.models.ApiResponse

/** Loads the saved payment methods. */
interface PaymethodsListRequest {
    suspend fun getPaymethodsList(): ApiResponse<*>
}
