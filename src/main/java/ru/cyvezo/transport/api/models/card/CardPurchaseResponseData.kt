/*
 * Wraps a single required createdOperation value with no default, so every instance must supply
 * one.
 */
package ru.cyvezo.transport.api.models.card

data class CardPurchaseResponseData(
    val createdOperation: CardCreatedOperation,
)
