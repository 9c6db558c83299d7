/*
 * Fetches and removes payment methods behind the same session handling used for favorite cards.
 * Both methods first call sessionHelper.ensureSession(true) and return a status-only ApiResponse
 * when it reports a nonzero status, and only then run their injected request. When Settings says
 * the user is registered and the request returned status 6, they call sessionHelper.login() and,
 * on status 0, call themselves again from the start.
 */
package account

import app.paymethod.PaymethodRemoveRepo
import app.paymethod.PaymethodsListRepo
import app.settings.Settings
import ru.cyvezo.transport.api.models.ApiResponse

class PaymethodsRepository(
    private val sessionHelper: SessionHelper,
    private val paymethodsListRequest: PaymethodsListRepo,
    private val paymethodRemoveRequest: PaymethodRemoveRepo
) : PaymethodsApi {

    override suspend fun getPaymethods(): ApiResponse<*> {

        sessionHelper.ensureSession(true).let { response ->
            if (response.status != 0) {
                return ApiResponse.result(response.status)
            }
        }

        val result = paymethodsListRequest.getPaymethodsList()

        // Status 6 for a registered user: log in again and repeat the request
        if (Settings.isRegistered() && result.status == 6) {
            sessionHelper.login().let { loginResult ->
                if (loginResult.status != 0) {
                    // If login fails, the caller gets the login status instead of the list
                    // request's status 6.
                    return ApiResponse.result(loginResult.status)
                }
            }

            return getPaymethods()
        } else {
            return result
        }
    }

    override suspend fun removePaymethod(paymethodId: Int, paymethodToken: String): ApiResponse<*> {

        sessionHelper.ensureSession(true).let { response ->
            if (response.status != 0) {
                return ApiResponse.result(response.status)
            }
        }

        val result = paymethodRemoveRequest.removePaymethod(paymethodId, paymethodToken)

        if (Settings.isRegistered() && result.status == 6) {
            sessionHelper.login().let { loginResult ->
                if (loginResult.status != 0) {
                    return ApiResponse.result(loginResult.status)
                }
            }

            // Both paymethodId and paymethodToken are sent again unchanged on the retry, after a
            // fresh ensureSession check.
            return removePaymethod(paymethodId, paymethodToken)
        } else {
            return result
        }
    }
}
