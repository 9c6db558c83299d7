package operations

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.operation.OperationResponseData

/** One operation by its id, signed with the session token. */
interface OperationsItemRequest {
    suspend fun fetch(trxId: Int): ApiResponse<OperationResponseData>
}
