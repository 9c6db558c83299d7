package ru.cyvezo.transport.api.models.card

/**
 * Info about a sector
 */
data class SectorOperationInfo(
    val operationStatus: Int?,
    val operationId: Int?,
    val operationType: Int? = null,
    val operationMode: Int? = null,
    val operationFormat: Int? = null
)
