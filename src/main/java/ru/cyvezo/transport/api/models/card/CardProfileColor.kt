/*
 * Pairs a numeric id with an updated string, and both are required.
 */
package ru.cyvezo.transport.api.models.card

data class CardProfileColor(
    val id: Int,
    val updated: String,
)
