package ru.cyvezo.transport.api.models.feedback

/**
 * Список тем обратной связи
 */
data class FeedbackSubjectsListResponse(
    val status: Int,
    val list: List<String>? = null,
)
