/*
 * Carries type, amount and remember as required integers; id, campaign and referrer default to
 * null.
 */
package ru.cyvezo.transport.api.models.card

data class CardPurchasePaymentItem(
    val type: Int,
    val amount: Int,
    val remember: Int,
    val id: String? = null,
    val campaign: String? = null,
    val referrer: String? = null,
)
