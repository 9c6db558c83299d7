/*
 * Reads and writes profile fields through four injected request objects, and every method follows
 * one pattern. It calls sessionHelper.ensureSession(true) and stops on a nonzero status, then
 * sends the request and returns its response unless the user is registered and the status is 6. In
 * that case sessionHelper.login() runs. A nonzero login status is returned; otherwise the method
 * calls itself with the same arguments, which starts again from the session check. Int and string
 * fields use separate read and update request objects.
 */
package account

import app.profile.ProfileFieldRepo
import app.profile.ProfileUpdateRepo
import app.settings.SettingsStore
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.profile.ProfileFields

internal class ProfileFieldsRepository(
    private val sessionHelper: SessionHelper,
    private val profileStringFieldRequest: ProfileFieldRepo,
    private val profileIntFieldRequest: ProfileFieldRepo,
    private val profileStringFieldUpdateRequest: ProfileUpdateRepo,
    private val profileIntFieldUpdateRequest: ProfileUpdateRepo
) : ProfileApi {
    /**
     * Reads the field through the int read request; field is forwarded as given, null included.
     */
    override suspend fun getIntField(field: String?): ApiResponse<*> {
        val session = sessionHelper.ensureSession(true)
        if (session.status != 0) {
            // The returned response is built from the status alone, so the caller gets the failing
            // step's code rather than the session response itself.
            return ApiResponse.result(session.status)
        }
        val response = profileIntFieldRequest.getProfileField(field)
        // Status 6 for a registered user: log in again and repeat the request
        if (!SettingsStore.isRegistered() || response.status != 6) {
            return response
        }
        val loginResponse = sessionHelper.login()
        if (loginResponse.status != 0) {
            // A failed login ends the call with the login status; the original status 6 response
            // is not returned.
            return ApiResponse.result(loginResponse.status)
        }
        // The repeat runs the whole method again, so ensureSession is called a second time before
        // the request is resent.
        return getIntField(field)
    }

    override suspend fun getStringField(field: String?): ApiResponse<*> {
        val session = sessionHelper.ensureSession(true)
        if (session.status != 0) {
            return ApiResponse.result(session.status)
        }
        val response = profileStringFieldRequest.getProfileField(field)
        // Status 6 for a registered user: log in again and repeat the request
        if (!SettingsStore.isRegistered() || response.status != 6) {
            return response
        }
        val loginResponse = sessionHelper.login()
        if (loginResponse.status != 0) {
            return ApiResponse.result(loginResponse.status)
        }
        return getStringField(field)
    }

    override suspend fun setIntField(value: Int, field: String?): ApiResponse<*> {
        val session = sessionHelper.ensureSession(true)
        if (session.status != 0) {
            return ApiResponse.result(session.status)
        }
        // The tag argument is null here; setEmail is the only method that forwards a caller's tag.
        val response = profileIntFieldUpdateRequest.updateProfileField(field, value, null)
        // Status 6 for a registered user: log in again and repeat the request
        if (!SettingsStore.isRegistered() || response.status != 6) {
            return response
        }
        val loginResponse = sessionHelper.login()
        if (loginResponse.status != 0) {
            return ApiResponse.result(loginResponse.status)
        }
        return setIntField(value, field)
    }

    override suspend fun setEmail(value: String?, tag: String?): ApiResponse<*> {
        val session = sessionHelper.ensureSession(true)
        if (session.status != 0) {
            return ApiResponse.result(session.status)
        }
        // The field is fixed to ProfileFields.EMAIL_ADDRESS, and the caller's tag is forwarded
        // along with the value.
        val response = profileStringFieldUpdateRequest.updateProfileField(ProfileFields.EMAIL_ADDRESS, value, tag)
        // Status 6 for a registered user: log in again and repeat the request
        if (!SettingsStore.isRegistered() || response.status != 6) {
            return response
        }
        val loginResponse = sessionHelper.login()
        if (loginResponse.status != 0) {
            return ApiResponse.result(loginResponse.status)
        }
        return setEmail(value, tag)
    }

    override suspend fun setStringField(field: String?, value: String?): ApiResponse<*> {
        val session = sessionHelper.ensureSession(true)
        if (session.status != 0) {
            return ApiResponse.result(session.status)
        }
        // The parameter order differs from setIntField: field comes first here, while the update
        // call still takes field, then value.
        val response = profileStringFieldUpdateRequest.updateProfileField(field, value, null)
        // Status 6 for a registered user: log in again and repeat the request
        if (!SettingsStore.isRegistered() || response.status != 6) {
            return response
        }
        val loginResponse = sessionHelper.login()
        if (loginResponse.status != 0) {
            return ApiResponse.result(loginResponse.status)
        }
        return setStringField(field, value)
    }
}
