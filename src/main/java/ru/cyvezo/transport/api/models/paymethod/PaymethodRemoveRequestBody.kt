/*
 * Request body naming a payment method by its required integer type and non-null id.
 */
package ru.cyvezo.transport.api.models.paymethod

data class PaymethodRemoveRequestBody (

    val type: Int,

    val id: String
)
