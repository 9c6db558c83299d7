/*
 * Pairs an integer status with an optional string value, which is null by default.
 */
package ru.cyvezo.transport.api.models.card

data class CardFieldResponse(
    val status: Int,
    val value: String? = null
)
