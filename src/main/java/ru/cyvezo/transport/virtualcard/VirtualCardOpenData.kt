/*
 * Carries the number, visual info, expiry and type properties also found on VirtualCard, each with
 * a default.
 */
package ru.cyvezo.transport.virtualcard

data class VirtualCardOpenData(
    val number: String? = null,
    val visualInfo: VirtualCardVisualInfo? = null,
    val expDate: String? = null, // date?
    val type: Int = 0
)
