/*
 * Removes one app install from the account by sending its id, as text, and an optional profile,
 * signed and labelled with the session, then turns the reply into a result code.
 */
package apps

import app.settings.ConfigHolder
import app.settings.Settings
import app.settings.StateHolder
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.app.AppRemoveRequestBody

class AppsRemoveCallImpl(private val service: ApiService) : AppsRemoveRequest {

    /**
     * For region 5, app 12 and profile 3 the signed text is "5123"; with no profile it is "512".
     */
    override suspend fun execute(appId: Int, profile: Int?): ApiResponse<*> {
        // Signed text: region, id, profile with no separator; a null profile adds nothing.
        val sign = ConfigHolder.helper.computeSignature(
            Settings.region.toString() + appId + (profile?.toString() ?: "")
        )
        val response = service.removeApp(
            Settings.region,
            StateHolder.label!!,
            sign,
            AppRemoveRequestBody(appId.toString(), profile)
        )
        // An unsuccessful HTTP reply returns its HTTP code before the body is read.
        if (!response.raw().isSuccessful) return ApiResponse.result(response.raw().code)
        // The reply carries only a status.
        return ApiResponse.result(response.body()!!.status)
    }
}
