/*
 * Fetches the service list, checking the session with ensureSession(false) first. When a
 * registered user gets status 6, it repeats the whole call after a successful login.
 */
package account

import app.services.ServicesListRepo
import app.settings.SettingsStore
import ru.cyvezo.transport.api.models.ApiResponse

internal class ServicesRepository(
    private val sessionHelper: SessionHelper,
    private val servicesListRequest: ServicesListRepo
) : ServicesApi {
    override suspend fun getServices(): ApiResponse<*> {
        val session = sessionHelper.ensureSession(false)
        if (session.status != 0) {
            return ApiResponse.result(session.status)
        }
        val response = servicesListRequest.fetch()
        // Status 6 for a registered user: log in again and repeat the request
        if (!SettingsStore.isRegistered() || response.status != 6) {
            return response
        }
        val loginResponse = sessionHelper.login()
        if (loginResponse.status != 0) {
            return ApiResponse.result(loginResponse.status)
        }
        // The repeat goes back through ensureSession before fetching again.
        return getServices()
    }
}
