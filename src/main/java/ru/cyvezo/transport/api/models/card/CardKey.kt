package ru.cyvezo.transport.api.models.card

/**
 * ByteArray equality is by reference, so equal key bytes compare unequal.
 */
internal data class CardKey(
    // key - ключ, sector - сектор
    val key: ByteArray,
    val sector: Int? = null
)
