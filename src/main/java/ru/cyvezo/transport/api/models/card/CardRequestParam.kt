/*
 * All six fields are nullable and default to null, so CardRequestParam() with no arguments is
 * valid.
 */
package ru.cyvezo.transport.api.models.card

data class CardRequestParam(
    val mode: Int? = null,
    val number: String? = null,
    val uid: String? = null,
    val type: Int? = null,
    val sector: Int? = null,
    val image: String? = null,
)
