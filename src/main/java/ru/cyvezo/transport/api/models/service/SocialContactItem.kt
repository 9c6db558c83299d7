/*
 * Pairs a contact type string with its url, and both are required.
 */
package ru.cyvezo.transport.api.models.service

data class SocialContactItem(
    val type: String,
    val url: String
)
