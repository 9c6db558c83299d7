package account

import app.settings.SettingsStore
import app.settings.StateHolder
import ru.cyvezo.transport.api.models.ApiResponse

/**
 * Makes sure a session is in place before an API call runs, logging in
 * through the login helper when needed. Results come back as [ApiResponse].
 */
class SessionHelper(
    private val loginHelper: LoginApi,
) : SessionHelper2 {
    /**
     * Returns status 0 when no login is needed. When registered or [force] is
     * set and [StateHolder] lacks its values, logs in if registered, else
     * returns status 5.
     */
    override suspend fun ensureSession(force: Boolean): ApiResponse<*> {
        // With force, the check runs even when unregistered.
        if (SettingsStore.isRegistered() || force) {
            if (StateHolder.label == null || StateHolder.payload == null) {
                // Only a registered user can log in, so a forced unregistered call with missing
                // state gets status 5.
                if (SettingsStore.isRegistered()) {
                    return login()
                }
                return ApiResponse.result(5)
            }
        }
        return ApiResponse.result(0)
    }

    /** Performs a fresh login. */

    override suspend fun login(): ApiResponse<*> = loginHelper.login()
}
