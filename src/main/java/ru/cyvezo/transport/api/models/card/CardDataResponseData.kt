/*
 * Holds required data and updated strings, matching CardData field for field.
 */
package ru.cyvezo.transport.api.models.card

data class CardDataResponseData(
    val data: String,
    val updated: String
)
