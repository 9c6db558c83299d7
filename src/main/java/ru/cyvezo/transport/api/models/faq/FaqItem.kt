/*
 * Carries one FAQ question's title, answer, update stamp and map value, without an id.
 */
package ru.cyvezo.transport.api.models.faq

/**
 * map defaults to 0 but remains nullable, so readers must handle null.
 */
data class FaqItem(
    val title: String,
    val answer: String,
    val updated: String,
    val map: Int? = 0
)
