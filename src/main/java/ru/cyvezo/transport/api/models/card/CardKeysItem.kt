/*
 * Key held as a string, unlike CardKey's byte array; sector may be null.
 */
package ru.cyvezo.transport.api.models.card

internal data class CardKeysItem(
    val key: String,
    val sector: Int? = null
)
