/*
 * Immutable value holder for ten required properties, eight strings plus the integers platform and
 * store.
 */
package ru.cyvezo.transport.api.models.session

data class SignupConfirmRequestBody(
    val email: String,
    val code: String,
    val key: String,
    val app: String,
    val vendor: String,
    val model: String,
    val platform: Int,
    val version: String,
    val language: String,
    val store: Int
)
