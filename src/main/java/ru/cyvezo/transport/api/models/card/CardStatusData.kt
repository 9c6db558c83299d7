/*
 * Holds required mf and nonce strings; image, idf and vrf default to null.
 */
package ru.cyvezo.transport.api.models.card

data class CardStatusData(
    val mf: String,
    val nonce: String,
    val image: String? = null,
    val idf: String? = null,
    val vrf: String? = null
)
