package ru.cyvezo.transport.api.models.card

/**
 * Item for checking card synchronization
 */
data class CardSyncItem(
    val type: Int,                 // Card type
    val number: String,            // Card number
    val id: Int? = null,
    val imagePresence: Boolean     // Whether the image is present
)
