/*
 * Response holding an integer status and an optional list string, null when absent.
 */
package ru.cyvezo.transport.api.models.paymethod

data class PaymethodsListResponse (
    val status: Int,
    val list: String? = null
)
