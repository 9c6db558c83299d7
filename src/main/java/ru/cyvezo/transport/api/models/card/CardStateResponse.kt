/*
 * Carries an integer status and an optional state string, defaulting to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardStateResponse(
    val status: Int,
    val state: String? = null,
)
