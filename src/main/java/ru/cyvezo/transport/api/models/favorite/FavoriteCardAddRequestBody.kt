package ru.cyvezo.transport.api.models.favorite

/**
 * Запрос на добавление карты в список избранных
 */
data class FavoriteCardAddRequestBody(
    val card: String,
)
