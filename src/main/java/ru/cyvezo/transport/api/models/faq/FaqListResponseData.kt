package ru.cyvezo.transport.api.models.faq

/**
 * Данные списка FAQ
 */
data class FaqListResponseData(
    val faqList: List<FaqListItem>
)
