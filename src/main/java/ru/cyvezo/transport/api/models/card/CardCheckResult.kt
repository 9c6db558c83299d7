/*
 * Carries a required CardState, while options and the three sync fields default to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardCheckResult(
    val state: CardState,
    val options: CardOptions? = null,
    val syncResult: CardSyncItem? = null,
    val syncOperation: Int? = null,
    val syncError: Int? = null
)
