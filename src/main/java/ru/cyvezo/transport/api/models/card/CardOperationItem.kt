/*
 * One operation, with type, series, min, max and description all required.
 */
package ru.cyvezo.transport.api.models.card

data class CardOperationItem(
    val type: Int,
    val series: Int,
    val min: Int,
    val max: Int,
    val description: String,
)
