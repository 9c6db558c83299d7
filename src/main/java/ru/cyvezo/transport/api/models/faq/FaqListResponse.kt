package ru.cyvezo.transport.api.models.faq

/**
 * Ответ API: список FAQ
 */
data class FaqListResponse(
    val status: Int,      // Код статуса
    val list: List<FaqListItem>? = null
)
