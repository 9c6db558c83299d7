/*
 * Holds color strings, where default and updated are required and artwork and preview are
 * optional.
 */
package ru.cyvezo.transport.api.models.card

data class CardColorResponseData(
    val default: String,
    val artwork: String? = null,
    val preview: String? = null,
    val updated: String
)
