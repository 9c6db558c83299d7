/*
 * Pairs a sector name with a text describing that sector's state.
 */
package ru.cyvezo.transport.api.models.card

data class CardStateDescription(
    val sectorName: String,
    val stateDescription: String
)
