package ru.cyvezo.transport.api.models.faq

/**
 * Элемент списка FAQ (метаданные)
 */
data class FaqListItem(
    val id: Int,
    val updated: String,
    val map: Int? = 0
)
