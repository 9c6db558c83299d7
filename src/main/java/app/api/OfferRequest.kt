package app.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.OfferResponseData

/** Loads the offer document URL. */
interface OfferRequest {
    suspend fun fetchOffer(): ApiResponse<OfferResponseData>
}
