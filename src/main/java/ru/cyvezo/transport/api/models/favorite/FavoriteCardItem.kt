package ru.cyvezo.transport.api.models.favorite

/**
 * Карта в списке избранного
 */
data class FavoriteCardItem(
    val number: String,
    val name: String? = null,
    val color: Int? = null
)
