package ru.cyvezo.transport.api.models.feedback

/**
 * Ответ на отправку сообщения в обратную связь
 */
data class FeedbackResponse(
    val status: Int,
    val id: String? = null, // id сообщения
)
