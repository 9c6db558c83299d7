/*
 * Pairs an integer type with an integer series; both are required and neither has a default.
 */
package ru.cyvezo.transport.api.models.card

data class CardPurchaseOperationItem(
    val type: Int,
    val series: Int,
)
