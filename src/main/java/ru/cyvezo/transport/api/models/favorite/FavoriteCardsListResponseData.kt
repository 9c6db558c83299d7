package ru.cyvezo.transport.api.models.favorite

/**
 * Информация в поле `data` из ответа списка избранных карт
 */
data class FavoriteCardsListResponseData(
    val favoriteCards: List<FavoriteCardItem>,
)
