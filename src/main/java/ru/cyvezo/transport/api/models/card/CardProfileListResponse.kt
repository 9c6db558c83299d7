/*
 * Status code with an optional list string that defaults to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardProfileListResponse(
    val status: Int,
    val list: String? = null,
)
