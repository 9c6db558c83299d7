package ru.cyvezo.transport.api.models.card

//Параметры ответа
internal data class CardIssueResponse (
    // код статуса
    val status: Int,
    // данные о карте
    val card: String? = null
)
