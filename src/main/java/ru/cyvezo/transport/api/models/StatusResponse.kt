package ru.cyvezo.transport.api.models

/**
 * Reply of the calls that return nothing but a status; 0 is success.
 */
data class StatusResponse(
    val status: Int
)
