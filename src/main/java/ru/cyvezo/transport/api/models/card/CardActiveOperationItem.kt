/*
 * Identifies an active card operation by id, with a nullable timeout that has no default.
 */
package ru.cyvezo.transport.api.models.card

data class CardActiveOperationItem(
    val id: Int,
    val timeout: Int?
)
