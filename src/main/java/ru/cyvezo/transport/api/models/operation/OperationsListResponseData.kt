/*
 * Holds a required list of typed operation items, where OperationsListResponse holds strings.
 */
package ru.cyvezo.transport.api.models.operation

data class OperationsListResponseData(
    val operations: List<OperationItem>,
)
