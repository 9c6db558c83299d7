/*
 * Pairs an integer status with a URL string that defaults to null.
 */
package ru.cyvezo.transport.api.models.info

data class OfferResponse(
    val status: Int,
    val url: String? = null
)
