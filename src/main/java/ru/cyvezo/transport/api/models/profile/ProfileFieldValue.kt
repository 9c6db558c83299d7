/*
 * Pairs a required payload of type T with an optional nonce string.
 */
package ru.cyvezo.transport.api.models.profile

data class ProfileFieldValue<out T> (
    val data: T,
    val nonce: String? = null
)
