package ru.cyvezo.transport.api.models.card

/**
 * Only id is required; url defaults to null when not provided.
 */
internal data class CardIssueOperation (
    // ид операции
    val id: String,
    // url операции
    val url: String? = null
)
