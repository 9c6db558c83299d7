package ru.cyvezo.transport.api.models.card

/**
 * Data for updating card status
 */
data class CardStatusUpdateData(
    val expdate: String,
    val nonce: String,
    val image: String? = null,
    val idf: String? = null,
    val vrf: String? = null,
    val token: String? = null,
    val type: Int = 0            // Card type
)
