package ru.cyvezo.transport.api.models.faq

/**
 * Ответ API: детали FAQ
 */
data class FaqResponse(
    val status: Int,
    val question: FaqItem? = null
)
