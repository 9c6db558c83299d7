package ru.cyvezo.transport.api.models.feedback

/**
 * Сообщение обратной связи
 */
data class FeedbackMessageItem(
    val text: String, // текст сообщения
    val email: String? = null,
    val number: String? = null,
    val subject: String? = null,
    val photo: String? = null,
)
