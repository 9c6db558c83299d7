/*
 * Same fields as CardStatusData, with the same defaults, plus an optional token that defaults to
 * null.
 */
package ru.cyvezo.transport.api.models.card

data class CardStatusRequestData(
    val mf: String,
    val nonce: String,
    val image: String? = null,
    val idf: String? = null,
    val vrf: String? = null,
    val token: String? = null
)
