/*
 * Holds only a URL string, which, unlike the status form, is non-null.
 */
package ru.cyvezo.transport.api.models.info

data class OfferResponseData(
    val url: String
)
