/*
 * One card entry in which only the number is required and the other fields default to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardListItem(
    val number: String,
    val expdate: String? = null,
    val status: Int? = null,
    val profile: Int? = null,
)
