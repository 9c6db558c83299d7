/*
 * Holds an integer status and an optional data string that defaults to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardStatusResponseData(
    val status: Int,
    val data: String? = null
)
