/*
 * Wraps a required, non-null list of CardListItem entries.
 */
package ru.cyvezo.transport.api.models.card

data class CardListResponseData(
    val cards: List<CardListItem>
)
