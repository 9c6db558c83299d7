/*
 * Wraps a single required card string as the body of a status request.
 */
package ru.cyvezo.transport.api.models.card

data class CardStatusRequestBody(
    val card: String
)
