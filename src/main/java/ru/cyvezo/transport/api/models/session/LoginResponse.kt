/*
 * Login reply like LoginForFeaturesResponse, but features is a plain nullable String.
 */
package ru.cyvezo.transport.api.models.session

data class LoginResponse(
    val status: Int,
    val token: String? = null,
    val key: String? = null,
    val notification: String? = null,
    val features: String? = null
)
