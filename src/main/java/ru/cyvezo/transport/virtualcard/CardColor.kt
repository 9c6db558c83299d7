/*
 * Describes a card color by id, with a default, optional artwork and preview, and an updated
 * value.
 */
package ru.cyvezo.transport.virtualcard

data class CardColor(
    val id: Int,
    val default: String,
    val artwork: String? = null,
    val preview: String? = null,
    val updated: String
)
