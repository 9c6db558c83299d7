/*
 * Holds a single non-null URL string with no accompanying status field.
 */
package ru.cyvezo.transport.api.models.info

data class RegulationsResponseData(
    val url: String
)
