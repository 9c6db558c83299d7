/*
 * Wraps a single required CardOptionsItem in the options field.
 */
package ru.cyvezo.transport.api.models.card

data class CardOptionsResponseData(
    val options: CardOptionsItem,
)
