package com.vk.push.core.network.model

/**
 * Data class representing the response error.
 *
 * @property code The error code returned from the server.
 * @property message The error message describing the error.
 * @property status The status of the error response.
 */
internal data class ResponseError(
    val code: Int,
    val message: String,
    val status: String
)
