/*
 * Pairs an integer sector with a non-null name; neither field has a default.
 */
package ru.cyvezo.transport.api.models.card

data class CardSectorItem(
    val sector: Int,
    val name: String,
)
