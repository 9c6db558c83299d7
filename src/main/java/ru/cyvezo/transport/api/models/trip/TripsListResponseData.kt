/*
 * Wraps a required list of TripItem; unlike TripsListResponse, this list is typed and never null.
 */
package ru.cyvezo.transport.api.models.trip

data class TripsListResponseData(
    val trips: List<TripItem>
)
