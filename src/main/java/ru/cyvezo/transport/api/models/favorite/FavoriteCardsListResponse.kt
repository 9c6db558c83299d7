package ru.cyvezo.transport.api.models.favorite

/**
 * Список избранных карт
 */
data class FavoriteCardsListResponse(
    val status: Int,
    val list: String? = null,
)
