/*
 * Status code with an optional options string that defaults to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardOptionsResponse(
    val status: Int,
    val options: String? = null,
)
