package ru.cyvezo.transport.api.models.feedback

/**
 * Информация в поле `data` из ответа сообщения обратной связи
 */
data class FeedbackResponseData(
    val id: String,
)
