/*
 * Wraps exactly one CardStateItem as the state this data carries.
 */
package ru.cyvezo.transport.api.models.card

data class CardStateResponseData(
    val state: CardStateItem
)
