/*
 * Pairs a status code with an operation carried as a string, which is null unless given.
 */
package ru.cyvezo.transport.api.models.operation

data class OperationResponse(
    val status: Int,
    val operation: String? = null
)
