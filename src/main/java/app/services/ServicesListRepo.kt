package app.services

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import retrofit2.Response
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.service.ServicesListResponse
import ru.cyvezo.transport.api.models.service.ServicesListResponseData

class ServicesListRepo(private val service: ApiService) {

    suspend fun fetch(): ApiResponse<ServicesListResponseData> {
        // Guest mode asks by the UI language and signs nothing.
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            return fetchByLanguage(UiUtils.loadLanguage())
        }
        // Only the region id is signed.
        val sign = ConfigHolder.helper.computeSignature(Settings.region.toString())
        val response = service.getServicesList(Settings.region, StateHolder.label!!, sign)
        return toResult(response)
    }

    suspend fun fetchByLanguage(language: String): ApiResponse<ServicesListResponseData> {
        val response = service.getServicesListByLanguage(Settings.region, language)
        return toResult(response)
    }

    private fun toResult(response: Response<ServicesListResponse>): ApiResponse<ServicesListResponseData> {
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        val body = response.body()!!
        if (body.status != 0) return ApiResponse.result(body.status)
        // A null list is reported as -1.
        return try {
            ApiResponse.result(body.status, ServicesListResponseData(body.list!!))
        } catch (e: Exception) {
            ApiResponse.result(-1)
        }
    }
}
