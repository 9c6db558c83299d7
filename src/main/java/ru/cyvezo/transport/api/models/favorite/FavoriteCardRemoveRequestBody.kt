package ru.cyvezo.transport.api.models.favorite

/**
 * Запрос на удаление карты из списка избранных
 */
data class FavoriteCardRemoveRequestBody(
    val number: String,
)
