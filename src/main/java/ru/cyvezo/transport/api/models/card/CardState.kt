/*
 * Holds sector, number and description; all three are required and none may be null.
 */
package ru.cyvezo.transport.api.models.card

data class CardState(
    val sector: Int,
    val number: String,
    val description: String
)
