/*
 * Covariant wrapper around one ProfileFieldValue, so a String payload also fits Any.
 */
package ru.cyvezo.transport.api.models.profile

data class ProfileFieldResponseData<out T> (
    val value: ProfileFieldValue<T>
)
