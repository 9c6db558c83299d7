/*
 * Holds a state number and its description, both kept as strings.
 */
package ru.cyvezo.transport.api.models.card

data class CardStateItem(
    val number: String,
    val description: String
)
