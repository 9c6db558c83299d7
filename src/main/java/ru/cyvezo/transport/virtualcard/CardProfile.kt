/*
 * Describes a card profile with an id and period, plus an optional name, issue and extend prices,
 * and color.
 */
package ru.cyvezo.transport.virtualcard

import ru.cyvezo.transport.api.models.card.CardProfileColor

data class CardProfile(
    val id: Int,
    val name: String? = null,
    val period: Int,
    val issuePrice: Int? = null,
    val extendPrice: Int? = null,
    val color: CardProfileColor? = null
)
