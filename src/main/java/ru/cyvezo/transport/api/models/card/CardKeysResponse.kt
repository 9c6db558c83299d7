package ru.cyvezo.transport.api.models.card

/**
 * Keys defaults to null, so callers must handle its absence.
 */
internal data class CardKeysResponse (
    // код статуса
    val status: Int,
    // ключи карты
    val keys: String? = null
)
