package operations

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.operation.OperationsListResponseData

/** A page of operations from [id] with at most [limit] items, for one card [number] if given. */
interface OperationsListRequest {
    suspend fun fetch(id: Int, limit: Int, number: String?): ApiResponse<OperationsListResponseData>
}
