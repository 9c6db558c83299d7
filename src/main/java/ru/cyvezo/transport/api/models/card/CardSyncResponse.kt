package ru.cyvezo.transport.api.models.card

/**
 * Card synchronization response
 */
data class CardSyncResponse(
    val status: Int,
    val update: String? = null
)
