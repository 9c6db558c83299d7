/*
 * Pairs a card field's data string with its nonce; both are required.
 */
package ru.cyvezo.transport.api.models.card

internal data class CardFieldResponseValue(
    val data: String,
    val nonce: String
)
