package account

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.operation.OperationResponseData
import ru.cyvezo.transport.api.models.operation.OperationsListResponseData

/** Operations of the user's cards, each call run after a session check. */
interface CardApi {
    suspend fun fetchOperation(trxId: Int): ApiResponse<OperationResponseData>

    suspend fun fetchOperationsList(offset: Int, number: Int): ApiResponse<OperationsListResponseData>

    suspend fun fetchOperationsPage(
        offset: Int,
        number: Int,
        filterId: String?
    ): ApiResponse<OperationsListResponseData>
}
