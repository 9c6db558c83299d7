/*
 * Wraps a required list of PaymethodItem entries, which may be empty but not null.
 */
package ru.cyvezo.transport.api.models.paymethod

data class PaymethodsListResponseData (
    val paymethods: List<PaymethodItem>
)
