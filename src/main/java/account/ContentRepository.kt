/*
 * Fetches the about content behind a session check. ensureSession(false) must return status 0
 * before aboutRequest is called. A status-6 reply for a registered user then leads to login() and
 * a full repeat of fetchAbout.
 */
package account

import app.api.AboutRepository
import app.api.ContactsRepository
import app.api.OfferRequest
import app.api.RegulationsRepository
import app.settings.SettingsStore
import ru.cyvezo.transport.api.models.ApiResponse

class ContentRepository(
    private val sessionHelper: SessionHelper2,
    val offerRequest: OfferRequest,
    val regulationsRequest: RegulationsRepository,
    val contactsRequest: ContactsRepository,
    private val aboutRequest: AboutRepository
) : ContentApi {
    override suspend fun fetchAbout(aboutUrl: String): ApiResponse<*> {
        val sessionResponse = sessionHelper.ensureSession(false)
        // Any nonzero session status comes back as a bare result, and no request is sent.
        if (sessionResponse.status != 0) return ApiResponse.result(sessionResponse.status)

        val response = aboutRequest.fetchAbout(aboutUrl)
        // Status 6 for a registered user: log in again and repeat the request.
        return if (SettingsStore.isRegistered() && response.status == 6) {
            val loginResponse = sessionHelper.login()
            if (loginResponse.status != 0) return ApiResponse.result(loginResponse.status)
            // The repeat re-enters fetchAbout, so ensureSession runs again before the second
            // request.
            fetchAbout(aboutUrl)
        } else response
    }
}
