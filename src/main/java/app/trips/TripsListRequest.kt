package app.trips

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.trip.TripsListResponseData

/** Loads the trips of a card number. */
interface TripsListRequest {
    suspend fun loadTrips(timestamp: String): ApiResponse<TripsListResponseData>
}
