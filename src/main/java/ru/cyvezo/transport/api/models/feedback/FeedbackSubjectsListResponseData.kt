package ru.cyvezo.transport.api.models.feedback

/**
 * Информация в поле `data` из ответа списка тем обратной связи
 */
data class FeedbackSubjectsListResponseData(
    val subjects: List<String>,
)
