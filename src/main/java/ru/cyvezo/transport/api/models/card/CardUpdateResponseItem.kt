package ru.cyvezo.transport.api.models.card

/**
 * Card update item in a response
 */
data class CardUpdateResponseItem(
    val type: Int,              // Card type
    val number: String,         // Card number
    val id: Int? = null,
    val image: String? = null
)
