/*
 * Wraps one required, typed operation item, unlike the string that OperationResponse carries.
 */
package ru.cyvezo.transport.api.models.operation

data class OperationResponseData(
    val operation: OperationItem
)
