package ru.cyvezo.transport.api.models.paymethod

/**
 * Only type is required; id, name and expdate default to null.
 */
data class PaymethodItem (

    val id: String? = null,

    val type: Int,

    val name: String? = null,

    val expdate: String? = null,

    /** The method's SBP flag (PurchaseFragment: false gives the "P2PSBP2" panel, true "P2PSBP"); null when not sent. */
    val controlFlag: Boolean? = null
)
