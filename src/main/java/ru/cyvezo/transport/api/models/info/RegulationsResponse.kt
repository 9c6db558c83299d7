/*
 * Pairs an integer status with an optional URL string that defaults to null.
 */
package ru.cyvezo.transport.api.models.info

data class RegulationsResponse(
    val status: Int,
    val url: String? = null
)
