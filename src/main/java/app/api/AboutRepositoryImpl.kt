/*
 * Fetches the "about" content for the current region and a given mode and turns the HTTP reply
 * into an ApiResponse. Unregistered devices in unregistered mode take the unsigned request, and
 * all others send a signed one. Both paths map the reply the same way: status 0 gives the data,
 * any other status is passed on without data, and a failed HTTP call gives its HTTP code.
 */
package app.api

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.settings.UiUtils
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.AboutResponseData

class AboutRepositoryImpl(
    private val apiService: ApiService
) : AboutRepository {
    override suspend fun fetchAbout(mode: String): ApiResponse<AboutResponseData> {
        // Unsigned variant that sends the UI language instead of the device id and signature
        if (!SettingsStore.isRegistered() && SettingsStore.isUnregisteredMode(false)) {
            return fetchAboutDetailed(mode, UiUtils.loadLanguage())
        }
        // The signature is computed over the region's string form followed by the mode. The call
        // throws if deviceId is null.
        val response = apiService.getAboutByModeSigned(
            Settings.region,
            mode,
            StateHolder.deviceId!!,
            ConfigHolder.helper.computeSign(Settings.region.toString() + mode)
        )
        return if (response.isSuccessful) {
            // A successful reply must carry a body, or the !! throws. A non-zero status falls
            // through to the elvis branch.
            response.body()!!.takeIf { it.status == 0 }?.let {
                try {
                    ApiResponse.result(it.status, AboutResponseData(updated = it.updated, text = it.text))
                } catch (_:Exception) {
                    // A failure while building the data object is reported as result code -1
                    // instead of propagating.
                    ApiResponse.result(-1)
                }
            } ?: ApiResponse.result(response.body()!!.status)
        }
        else {
            ApiResponse.result(response.code())
        }
    }

    /**
     * This is the unsigned request, keyed by language instead of device id. fetchAbout delegates
     * to it, and it can also be called directly.
     */
    suspend fun fetchAboutDetailed(mode: String, language: String): ApiResponse<AboutResponseData> {
        val response = apiService.getAboutByMode(
            Settings.region,
            mode,
            language
        )
        return if (response.isSuccessful) {
            response.body()!!.takeIf { it.status == 0 }?.let {
                try {
                    ApiResponse.result(it.status, AboutResponseData(updated = it.updated, text = it.text))
                } catch (_:Exception) {
                    ApiResponse.result(-1)
                }
            } ?: ApiResponse.result(response.body()!!.status)
        } else {
            ApiResponse.result(response.code())
        }
    }
}
