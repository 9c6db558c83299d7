/*
 * Wraps each of the three CardApi operation fetches in one shared pattern: ensure a session, send
 * the request, and on a status-6 reply for a registered user log in again and re-enter the same
 * method. A nonzero status from the session or login step ends the call early, returning a
 * result-only ApiResponse that carries that status. SettingsStore decides registration and
 * SessionHelper2 holds the session, so every call reads that state fresh.
 */
package account

import app.settings.SettingsStore
import operations.OperationsItemRequest
import operations.OperationsListRequest
import ru.cyvezo.transport.api.models.operation.OperationResponseData
import ru.cyvezo.transport.api.models.operation.OperationsListResponseData
import ru.cyvezo.transport.api.models.ApiResponse

/**
 * Runs operation requests after ensuring a session. For registered users a response with
 * status 6 triggers a new login, after which the request is repeated.
 */
class OperationService(
    private val sessionHelper: SessionHelper2,
    private val operationRequest: OperationsItemRequest,
    private val operationsListRequest: OperationsListRequest
) : CardApi {
    override suspend fun fetchOperation(trxId: Int): ApiResponse<OperationResponseData> {
        // A nonzero session status is passed straight back, so the request is never sent without a
        // session.
        val sessionResponse = sessionHelper.ensureSession(true)
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }
        val response = operationRequest.fetch(trxId)
        // For an unregistered user a status-6 reply is returned unchanged, with no login attempt.
        if (SettingsStore.isRegistered() && response.status == 6) {
            val refreshed = sessionHelper.login()
            if (refreshed.status != 0) {
                return ApiResponse.result(refreshed.status)
            }
            // The retry re-enters the whole method, so ensureSession runs again before the second
            // fetch.
            return fetchOperation(trxId)
        }
        return response
    }

    override suspend fun fetchOperationsList(offset: Int, number: Int): ApiResponse<OperationsListResponseData> {
        val sessionResponse = sessionHelper.ensureSession(true)
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }
        // Passing null as the filter makes this call the same request as
        // fetchOperationsPage(offset, number, null).
        val response = operationsListRequest.fetch(offset, number, null)
        if (SettingsStore.isRegistered() && response.status == 6) {
            val refreshed = sessionHelper.login()
            if (refreshed.status != 0) {
                return ApiResponse.result(refreshed.status)
            }
            return fetchOperationsList(offset, number)
        }
        return response
    }

    override suspend fun fetchOperationsPage(
        offset: Int,
        number: Int,
        filterId: String?
    ): ApiResponse<OperationsListResponseData> {
        val sessionResponse = sessionHelper.ensureSession(true)
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }
        val response = operationsListRequest.fetch(offset, number, filterId)
        if (SettingsStore.isRegistered() && response.status == 6) {
            val refreshed = sessionHelper.login()
            if (refreshed.status != 0) {
                return ApiResponse.result(refreshed.status)
            }
            // The retry keeps the same offset, number and filterId, so the repeated request asks
            // for the same page.
            return fetchOperationsPage(offset, number, filterId)
        }
        return response
    }
}
