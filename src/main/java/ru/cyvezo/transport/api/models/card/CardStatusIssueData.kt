/*
 * Groups a uid, key and nonce, all three required non-null strings.
 */
package ru.cyvezo.transport.api.models.card

data class CardStatusIssueData(
    val uid: String,
    val key: String,
    val nonce: String
)
