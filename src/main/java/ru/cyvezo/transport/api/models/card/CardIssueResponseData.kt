package ru.cyvezo.transport.api.models.card

/**
 * Nonce is always present; id and url may be null.
 */
internal data class CardIssueResponseData (
    // номер транзакции
    val nonce: String,
    // идентификатор карты
    val id: String? = null,
    // адрес
    val url: String? = null,
)
