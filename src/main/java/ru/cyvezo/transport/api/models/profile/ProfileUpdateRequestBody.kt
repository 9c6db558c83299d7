/*
 * Request body carrying exactly one required, non-null string value.
 */
package ru.cyvezo.transport.api.models.profile

data class ProfileUpdateRequestBody (
    val value: String
)
