package ru.cyvezo.transport.api.models.faq

/**
 * Данные FAQ (один вопрос)
 */
data class FaqResponseData(
    val question: FaqItem
)
