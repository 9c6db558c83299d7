/*
 * Holds an integer status and an optional card string that defaults to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardStatusResponse(
    val status: Int,
    val card: String? = null
)
