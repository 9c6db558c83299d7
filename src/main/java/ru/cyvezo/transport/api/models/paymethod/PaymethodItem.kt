package ru.cyvezo.transport.api.models.paymethod

/**
 * Only type is required; id, name and expdate default to null.
 */
data class PaymethodItem (

    val id: String? = null,

    val type: Int,

    val name: String? = null,

    val expdate: String? = null
)
