/*
 * Holds one operation's fields; timeout is the only one that may be null, and created is kept as a
 * plain string.
 */
package ru.cyvezo.transport.api.models.operation

data class OperationItem(
    val id: Int,
    val format: Int,
    val number: String,
    val sector: Int,
    val mode: Int,
    val type: Int,
    val series: Int,
    val amount: Int,
    val description: String,
    val created: String,
    val timeout: Int?,
    val status: Int,
)
