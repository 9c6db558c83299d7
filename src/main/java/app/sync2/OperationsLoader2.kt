/*
 * Requests one operations page through the runner's OperationService and returns its operations
 * list, which is empty when the response carries none.
 */
package app.sync2

import account.OperationService
import app.errors.ApiException

/** Loads a page of the operations list filtered by card number. */
class OperationsLoader2(
    private val cityExport: OperationsRunner,
    private val page: Int,
    private val pageSize: Int,
    private val cardNumber: String?
) {
    suspend fun load(): List<*> {
        val response = (cityExport.operationsHelper as OperationService).fetchOperationsPage(page, pageSize, cardNumber)
        // Status 7 counts as success alongside 0; any other status throws ApiException.
        if (response.status != 0 && response.status != 7) {
            throw ApiException(response.status)
        }
        return response.data?.operations ?: emptyList<Any?>()
    }
}
