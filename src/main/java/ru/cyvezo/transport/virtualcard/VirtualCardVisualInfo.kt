/*
 * Name and color pair, as returned by card lookups and passed back to updateCardVisualInfo.
 */
package ru.cyvezo.transport.virtualcard

data class VirtualCardVisualInfo(
	val name: String,
	val color: Int
)
