/*
 * Immutable record of one trip; transport, terminal and tariff default to null and may be omitted,
 * while the other seven properties are required, and implementing Serializable lets instances pass
 * through Java serialization.
 */
package ru.cyvezo.transport.api.models.trip

data class TripItem(
    val transport: Int? = null,
    val route: String,
    val operator: String,
    val division: String,
    val terminal: String? = null,
    val tariff: String? = null,
    val unit: Int,
    val amount: Int,
    val balance: Int,
    val time: String
) : java.io.Serializable
