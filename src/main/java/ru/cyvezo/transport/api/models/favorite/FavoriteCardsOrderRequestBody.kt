package ru.cyvezo.transport.api.models.favorite

/**
 * Запрос на изменение порядка списка избранных карт
 */
data class FavoriteCardsOrderRequestBody(
    val list: String,
)
