/*
 * Wraps one required CardKey, whose key is a raw byte array.
 */
package ru.cyvezo.transport.api.models.card

internal data class CardKeysResponseData(
    val cardKey: CardKey
)
