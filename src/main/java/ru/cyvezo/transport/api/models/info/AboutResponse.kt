/*
 * Holds an integer status with update and text strings, both nullable.
 */
package ru.cyvezo.transport.api.models.info

data class AboutResponse(
    val status: Int,
    val updated: String?,
    val text: String?
)
