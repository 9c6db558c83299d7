/*
 * Carries the update and text strings without a status, either possibly null.
 */
package ru.cyvezo.transport.api.models.info

data class AboutResponseData(
    val updated: String?,
    val text: String?
)
