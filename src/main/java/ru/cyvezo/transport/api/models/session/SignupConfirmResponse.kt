/*
 * Holds an integer status and an id that stays null unless the caller supplies one.
 */
package ru.cyvezo.transport.api.models.session

data class SignupConfirmResponse(
    val status: Int,
    val id: Int? = null
)
