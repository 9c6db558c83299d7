package ru.cyvezo.transport.api.models.card

// Параметры запроса
internal data class CardIssueRequestBody (
    val card: String,
    // данные о платеже
    val payment: String? = null
)
