package operations

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import android.util.Base64
import com.google.gson.Gson
import retrofit2.Response
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.api.models.operation.OperationsListResponse
import ru.cyvezo.transport.api.models.operation.OperationsListResponseData

class OperationsListRequestImpl(private val service: ApiService) : OperationsListRequest {

    override suspend fun fetch(
        id: Int,
        limit: Int,
        number: String?
    ): ApiResponse<OperationsListResponseData> {
        // No guest twin: operations need a session. A null number asks for all cards.
        val response = if (number == null) {
            // Signed text: region, id, limit with no separator.
            val sign = ConfigHolder.helper.computeSignature(Settings.region.toString() + id + limit)
            service.getOperationsList(Settings.region, id, limit, StateHolder.label!!, sign)
        } else {
            // Signed text follows the path order: region, number, id, limit.
            val sign = ConfigHolder.helper.computeSignature(
                Settings.region.toString() + number + id + limit
            )
            service.getOperationsListByNumber(
                Settings.region, number, id, limit, StateHolder.label!!, sign
            )
        }
        return toResult(response)
    }

    private fun toResult(
        response: Response<OperationsListResponse>
    ): ApiResponse<OperationsListResponseData> {
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        if (body.status != 0) return ApiResponse.result(body.status)
        // Each entry is decrypted and parsed on its own; one bad entry or a null list gives -1,
        // never a partial list.
        return try {
            val gson = Gson()
            val items = body.list!!.map { entry ->
                val json = String(StateHolder.helper.decrypt(Base64.decode(entry, Base64.DEFAULT)), Charsets.UTF_8)
                gson.fromJson(json, OperationItem::class.java)
            }
            ApiResponse.result(body.status, OperationsListResponseData(items))
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
