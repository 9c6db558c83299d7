package operations

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import android.util.Base64
import com.google.gson.Gson
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.api.models.operation.OperationResponseData

class OperationsItemRequestImpl(private val service: ApiService) : OperationsItemRequest {

    override suspend fun fetch(trxId: Int): ApiResponse<OperationResponseData> {
        // Operations exist only for a session, so there is no guest twin. The signed text is
        // region then id with no separator.
        val sign = ConfigHolder.helper.computeSignature(Settings.region.toString() + trxId)
        val response = service.getOperationById(Settings.region, trxId, StateHolder.label!!, sign)
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        if (body.status != 0) return ApiResponse.result(body.status)
        // The operation comes encrypted as Base64 text; a missing field, a failed decrypt or bad
        // JSON is reported as -1.
        return try {
            val encrypted = Base64.decode(body.operation!!, Base64.DEFAULT)
            val json = String(StateHolder.helper.decrypt(encrypted), Charsets.UTF_8)
            val item = Gson().fromJson(json, OperationItem::class.java)
            ApiResponse.result(body.status, OperationResponseData(item))
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
