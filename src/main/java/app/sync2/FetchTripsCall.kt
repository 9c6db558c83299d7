/*
 * Gets the trips for the query from the concrete repository behind the holder, throws ApiException
 * on a rejected status, and returns the trip list.
 */
package app.sync2

import account.TripsRepositoryImpl
import ru.cyvezo.transport.api.models.trip.TripsListResponseData
import app.errors.ApiException

/**
 * Fetches the trips list for the given query.
 */
class FetchTripsCall(
    private val repository: TripsHelperHolder,
    private val query: String,
) {
    suspend fun invoke(): List<*> {
        // The `as` cast throws ClassCastException if the helper is a different implementation.
        val source = repository.tripsHelper as TripsRepositoryImpl
        val response = source.getTrips(query)
        // Status 7 is accepted alongside success.
        if (response.status != 0 && response.status != 7) {
            throw ApiException(response.status)
        }
        // A null data payload or a null trips field returns an empty list, not an error.
        val trips = (response.data as TripsListResponseData?)?.trips.orEmpty()
        return trips
    }
}
