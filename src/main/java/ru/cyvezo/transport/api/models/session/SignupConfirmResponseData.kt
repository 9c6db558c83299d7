/*
 * Wraps one required integer id; unlike SignupConfirmResponse, this id cannot be null.
 */
package ru.cyvezo.transport.api.models.session

data class SignupConfirmResponseData(
    val id: Int
)
