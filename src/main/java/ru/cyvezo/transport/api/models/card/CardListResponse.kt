/*
 * Status code plus an optional list of strings that defaults to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardListResponse(
    val status: Int,
    val list: List<String>? = null,
)
