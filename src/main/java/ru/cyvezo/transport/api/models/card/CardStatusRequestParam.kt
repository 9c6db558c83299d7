/*
 * Pairs a required id with an optional data string that defaults to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardStatusRequestParam(
    val id: String,
    val data: String? = null
)
