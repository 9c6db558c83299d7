/*
 * Fetches one page of a category's operations through the owner's OperationService.
 */
package app.sync2

import account.OperationService
import app.errors.ApiException

// Загружает список операций
class OperationsLoader(
    private val owner: OperationsRunner,
    private val categoryId: Int,
    private val page: Int
) {
    suspend fun load(): List<*> {
        val response = (owner.operationsHelper as OperationService).fetchOperationsList(categoryId, page)
        // Status 7 is accepted like 0; null data yields an empty list rather than an error.
        if (response.status != 0 && response.status != 7) {
            throw ApiException(response.status)
        }
        return response.data?.operations ?: emptyList<Any?>()
    }
}
