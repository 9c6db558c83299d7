/*
 * Pairs an integer status with optional color data, which is null when omitted.
 */
package ru.cyvezo.transport.api.models.card

data class CardColorResponse(
    val status: Int,
    val color: CardColorResponseData? = null
)
