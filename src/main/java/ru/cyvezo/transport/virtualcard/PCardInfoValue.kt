/*
 * Pairs a gid string with a value string; neither one may be null.
 */
package ru.cyvezo.transport.virtualcard

data class PCardInfoValue(
    val gid: String,
    val value: String
)
