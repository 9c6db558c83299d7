/*
 * Pairs an integer status with data and updated strings, both nullable and null by default.
 */
package ru.cyvezo.transport.api.models.card

data class CardDataResponse(
    val status: Int,
    val data: String? = null,
    val updated: String? = null
)
