/*
 * Represents one labeled entry; only label is required, while name and value default to null.
 */
package ru.cyvezo.transport.virtualcard

data class PCardInfoField(
    val label: String,
    val name: String? = null,
    val value: String? = null
)
