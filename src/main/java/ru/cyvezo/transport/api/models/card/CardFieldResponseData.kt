/*
 * Holds a card field's label and name, both required, non-null strings.
 */
package ru.cyvezo.transport.api.models.card

internal data class CardFieldResponseData(
    val label: String,
    val name: String
)
