package ru.cyvezo.transport.api.models.card

/**
 * Card update item
 */
data class CardUpdateItem(
    val type: Int,                 // Card type
    val number: String,            // Card number
    val id: Int? = null,
    val image: ByteArray? = null   // Binary contents of the image
)
