package app.sync2

import account.OperationService
import app.errors.ApiException
import kotlin.coroutines.Continuation

// Загружает список операций
class OperationsLoader(
    private val owner: OperationsRunner,
    private val categoryId: Int,
    private val page: Int
) {
    constructor(owner: OperationsRunner, categoryId: Int, page: Int, completion: Continuation<*>?) : this(owner, categoryId, page)

    suspend fun load(): List<*> {
        val response = (owner.operationsHelper as OperationService).fetchOperationsList(categoryId, page)
        // Status 7 counts as success here, and a missing list becomes empty.
        if (response.status != 0 && response.status != 7) {
            throw ApiException(response.status)
        }
        return response.data?.operations ?: emptyList<Any?>()
    }
}
