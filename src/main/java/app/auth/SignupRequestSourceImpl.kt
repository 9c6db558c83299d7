/*
 * Starts a signup by sending the email, language and device id to the signup endpoint of the
 * current region.
 */
package app.auth

import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.ui.Base64Codec
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.session.SignupRequestBody

class SignupRequestSourceImpl(
    val api: ApiService
) : SignupRequestSource {

    override suspend fun requestSignup(email: String): ApiResponse<*> {
        val requestBody = SignupRequestBody(
            email,
            UiUtils.loadLanguage(),
            Base64Codec.getDeviceId()
        )

        val response = api.signupApp(Settings.region, requestBody)

        if (response.raw().isSuccessful) {
            val body = response.body()!!
            // The email is saved only on status 0, and SignupRepositoryImpl.signup reads it back
            // through SettingsStore.getEmail.
            if (body.status == 0) {
                SettingsStore.setEmail(email)
            }
            return ApiResponse.result(body.status)
        }
        return ApiResponse.result(response.raw().code)
    }
}
