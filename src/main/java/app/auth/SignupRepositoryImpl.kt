/*
 * Confirms a signup for the stored email with a security code by sending the public half of a
 * Curve25519 key pair. If a secret key is already stored, its public key is recomputed and reused;
 * otherwise, or if the recompute fails, a new pair is generated. On status 0 the new secret key is
 * saved, and the returned id is written to regional settings, Settings.regionId and
 * Settings.userId.
 */
package app.auth

import app.settings.ByteUtils
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.SodiumHolder
import app.settings.UiUtils
import app.ui.Base64Codec
import com.goterl.lazysodium.utils.Key
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.session.SignupConfirmRequestBody
import ru.cyvezo.transport.utils.SettingsKeys

class SignupRepositoryImpl(
    val api: ApiService,
    val curve25519: SodiumHolder
) : SignupRepository {

    override suspend fun signup(securityCode: String): ApiResponse<*> {
        // A stored secret key counts as an earlier registration, and a failed recompute below
        // resets this flag to false.
        var alreadyRegistered = SettingsStore.loadSecretKey() != null

        // Pair of (public key, secret key)
        val keys = if (alreadyRegistered) {
            try {
                // Scalar multiplication of the secret key by the base point yields the matching
                // public key, so the same pair is sent again.
                val pubKey = curve25519.sodium.cryptoScalarMultBase(
                    Key.fromBytes(SettingsStore.loadSecretKey()!!)
                ).asBytes
                Pair(pubKey, SettingsStore.loadSecretKey()!!)
            } catch (ex: Exception) {
                // A stored key that cannot be used clears settings and falls back to a fresh pair,
                // which is saved only if the server accepts it.
                alreadyRegistered = false
                SettingsStore.clearSettings(true)
                val pair = curve25519.sodium.cryptoBoxKeypair()
                Pair(pair.publicKey.asBytes, pair.secretKey.asBytes)
            }
        } else {
            val pair = curve25519.sodium.cryptoBoxKeypair()
            Pair(pair.publicKey.asBytes, pair.secretKey.asBytes)
        }

        val email = SettingsStore.getEmail()
        val publicKeyBase64 = ByteUtils.toBase64(keys.first)
        val appVersion = UiUtils.getAppVersion()
        val manufacturer = UiUtils.getDeviceManufacturer()
        val model = UiUtils.getDeviceModel()
        val osVersion = UiUtils.getOsVersion()
        val language = UiUtils.loadLanguage()

        val requestBody = SignupConfirmRequestBody(
            email,
            securityCode,
            publicKeyBase64,
            appVersion,
            manufacturer,
            model,
            1,
            osVersion,
            language,
            1
        )

        val response = api.confirmSignup(Settings.region, requestBody)

        if (response.raw().isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    // Only a freshly generated secret key is saved, and only after status 0.
                    if (!alreadyRegistered) {
                        SettingsStore.storeSecretKey(keys.second)
                    }
                    // A missing id throws and returns -1, and by then a new secret key may already
                    // be saved.
                    Base64Codec.putInt(
                        body.id!!,
                        SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId),
                        "id"
                    )
                    Settings.regionId = body.id!!
                    // The same id makes the user registered (loadSettings reads it into both).
                    Settings.userId = body.id!!
                    return ApiResponse.result(body.status)
                } catch (ex: Exception) {
                    return ApiResponse.result(-1)
                }
            }
            // With a nonzero status, stored keys and ids stay untouched and any freshly generated
            // pair is discarded.
            return ApiResponse.result(body.status)
        }
        return ApiResponse.result(response.raw().code)
    }
}
