/*
 * Payment item with a required integer type and amount; campaign and referrer are optional.
 */
package ru.cyvezo.transport.api.models.card

internal data class CardIssuePaymentItem(
    //тип платежа
    val type: Int,
    //сумма платежа
    val amount: Int,
    val campaign: String? = null,
    val referrer: String? = null,
    )
