/*
 * Holds card data as a required string together with its required updated string.
 */
package ru.cyvezo.transport.api.models.card

data class CardData(
    val data: String,
    val updated: String
)
