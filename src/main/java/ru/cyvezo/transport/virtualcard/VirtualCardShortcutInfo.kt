/*
 * Value holder for a card's vid, number and color; name defaults to empty and cardColor to null.
 */
package ru.cyvezo.transport.virtualcard

data class VirtualCardShortcutInfo(
	val vid: String,
	val number: String,
	val color: Int,
	val name: String = "",
	val cardColor: String? = null,
)
