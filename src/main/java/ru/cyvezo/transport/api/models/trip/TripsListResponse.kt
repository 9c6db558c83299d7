/*
 * Holds an integer status and a list of strings that defaults to null, distinct from an empty
 * list.
 */
package ru.cyvezo.transport.api.models.trip

data class TripsListResponse(
    val status: Int,
    val list: List<String>? = null
)
