/*
 * Fetches one operation by id; as a suspend (CoroutineScope) function, its invoke ignores the
 * scope and calls fetch.
 */
package app.sync2

import account.OperationService
import app.errors.ApiException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.api.models.operation.OperationItem

// Загружает операцию по идентификатору
class OperationFetcher(
    private val owner: OperationsRunner,
    private val operationId: Int
) : suspend (CoroutineScope) -> OperationItem {
    /**
     * The completion argument is dropped.
     */
    constructor(owner: OperationsRunner, operationId: Int, completion: Continuation<*>?) : this(owner, operationId)

    override suspend fun invoke(scope: CoroutineScope): OperationItem = fetch()

    suspend fun fetch(): OperationItem {
        val response = (owner.operationsHelper as OperationService).fetchOperation(operationId)
        if (response.status != 0) {
            throw ApiException(response.status)
        }
        // Null data after status 0 fails the !! and surfaces as ApiException(-1) instead of a
        // NullPointerException.
        return try {
            response.data!!.operation
        } catch (e: Exception) {
            throw ApiException(-1)
        }
    }
}
