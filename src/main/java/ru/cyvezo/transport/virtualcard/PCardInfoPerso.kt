/*
 * Holds three optional strings, so a default instance has every property null.
 */
package ru.cyvezo.transport.virtualcard

data class PCardInfoPerso(
    val expdate: String? = null,
    val color: String? = null,
    val extra: String? = null
)
