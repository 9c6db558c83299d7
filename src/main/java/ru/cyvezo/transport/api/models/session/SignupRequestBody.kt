/*
 * Immutable holder for three required strings, email, language and signature, compared by value.
 */
package ru.cyvezo.transport.api.models.session

    data class SignupRequestBody(
    val email: String,
    val language: String,
    val signature: String
)
