/*
 * Pairs a status code with a list of strings, which is null unless given.
 */
package ru.cyvezo.transport.api.models.operation

data class OperationsListResponse(
    val status: Int,
    val list: List<String>? = null
)
