package ru.cyvezo.transport.api.models.feedback

/**
 * Запрос на отправку сообщения в обратную связь
 */
data class FeedbackRequestBody(
    val message: String,
)
