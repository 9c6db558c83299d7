/*
 * Groups card, operation and payment as three non-null strings, none of which has a default.
 */
package ru.cyvezo.transport.api.models.card

data class CardPurchaseRequestBody(
    val card: String,
    val operation: String,
    val payment: String,
)
