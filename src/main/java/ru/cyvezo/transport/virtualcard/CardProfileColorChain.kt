/*
 * Pairs a profile id with a color id, both as plain ints.
 */
package ru.cyvezo.transport.virtualcard

data class CardProfileColorChain(
    val profile: Int,
    val color: Int
)
