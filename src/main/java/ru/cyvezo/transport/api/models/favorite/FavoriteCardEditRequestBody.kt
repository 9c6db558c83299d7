package ru.cyvezo.transport.api.models.favorite

/**
 * Запрос на изменение карты в списке избранных
 */
data class FavoriteCardEditRequestBody(
    val card: String,
)
