/*
 * Response holding an integer status and an optional string value, null when absent.
 */
package ru.cyvezo.transport.api.models.profile

data class ProfileFieldResponse (
    val status: Int,
    val value: String? = null
)
