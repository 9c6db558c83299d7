/*
 * Pairs a required new value of type T with an optional code string.
 */
package ru.cyvezo.transport.api.models.profile

data class ProfileFieldValueNewEmailItem<out T> (
    val new: T,
    val code: String? = null
)
