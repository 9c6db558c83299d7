/*
 * Describes a profile by id, nullable name and period; price and color default to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardProfileResponseData(
    val id: Int,
    val name: String?,
    val period: Int,
    val price: Int? = null,
    val color: CardProfileColor? = null,
)
