/*
 * Holds optional card info data and its updated value, both null by default.
 */
package ru.cyvezo.transport.virtualcard

data class PCardInfo(
    val data: String? = null,
    val updated: String? = null
)
