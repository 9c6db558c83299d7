/*
 * Groups a required field list with optional expiry and extra strings.
 */
package ru.cyvezo.transport.virtualcard

data class PCardInfoDetail(
    val fields: List<PCardInfoField>,
    val expdate: String? = null,
    val extra: String? = null
)
