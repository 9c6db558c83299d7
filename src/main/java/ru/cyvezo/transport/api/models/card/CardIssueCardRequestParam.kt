/*
 * Request parameter with a required version; number and profile default to null.
 */
package ru.cyvezo.transport.api.models.card

internal data class CardIssueCardRequestParam (
    val version: String,
    val number: String? = null,
    val profile: Int? = null
)
