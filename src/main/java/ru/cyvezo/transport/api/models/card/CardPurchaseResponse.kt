/*
 * Holds an integer status and an operation string that defaults to null when omitted.
 */
package ru.cyvezo.transport.api.models.card

data class CardPurchaseResponse(
    val status: Int,
    val operation: String? = null,
)
