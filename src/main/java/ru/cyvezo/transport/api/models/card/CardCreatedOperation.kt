/*
 * Describes a newly created card operation by id, with an optional url.
 */
package ru.cyvezo.transport.api.models.card

data class CardCreatedOperation(
    val id: Int,
    val url: String? = null
)
