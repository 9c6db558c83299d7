package app.sync2

import account.OperationService
import app.errors.ApiException

// Загружает операцию по идентификатору
class OperationFetcher(
    private val owner: OperationsRunner,
    private val operationId: Int
) {
    suspend fun fetch(): Any? {
        // Unlike the list loader, only status 0 counts as success here.
        val response = (owner.operationsHelper as OperationService).fetchOperation(operationId)
        if (response.status != 0) {
            throw ApiException(response.status)
        }
        // Missing data ends as ApiException(-1) instead of a NullPointerException.
        return try {
            response.data!!.operation
        } catch (e: Exception) {
            throw ApiException(-1)
        }
    }
}
