/*
 * Holds an integer status and a profile string that defaults to null when omitted.
 */
package ru.cyvezo.transport.api.models.card

data class CardProfileResponse(
    val status: Int,
    val profile: String? = null,
)
