package apps

import android.util.Base64
import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.app.AppItem
import ru.cyvezo.transport.api.models.app.AppsListResponseData

class AppsListCallImpl(private val service: ApiService) : AppsListRequest {

    override suspend fun execute(): ApiResponse<AppsListResponseData> {
        // No guest twin: the list belongs to the session. Only the region id is signed.
        val sign = ConfigHolder.helper.computeSignature(Settings.region.toString())
        val response = service.getAppsList(Settings.region, StateHolder.label!!, sign)
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        if (body.status != 0) return ApiResponse.result(body.status)
        // The whole list is one encrypted Base64 text holding a JSON array; a missing list, a
        // failed decrypt or bad JSON is reported as -1.
        return try {
            val encrypted = Base64.decode(body.list!!, Base64.DEFAULT)
            val json = String(StateHolder.helper.decrypt(encrypted), Charsets.UTF_8)
            val type = object : TypeToken<List<AppItem>>() {}.type
            val items: List<AppItem> = Gson().fromJson(json, type)
            ApiResponse.result(body.status, AppsListResponseData(items))
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
