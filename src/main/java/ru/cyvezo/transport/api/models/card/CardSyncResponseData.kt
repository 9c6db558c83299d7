package ru.cyvezo.transport.api.models.card

/**
 * Card data to update
 */
data class CardSyncResponseData(
    val update: CardUpdateItem
)
