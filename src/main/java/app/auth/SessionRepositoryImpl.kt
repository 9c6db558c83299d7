/*
 * Logs the device in to the regional server and loads the feature flags that the server returns.
 * For a registered device, login sends device details and builds a Curve25519 shared secret from
 * the stored secret key and the server's public key. It turns that secret into a session key,
 * keeps the key and the returned token in StateHolder, decrypts the feature JSON with the key,
 * stores and applies it, then syncs the notification topic. An unregistered device goes to
 * loginForFeatures instead, which receives plain features from a separate endpoint. Each path
 * returns ApiResponse.result with the server status, with -1 when processing fails, or with the
 * HTTP code when the request fails.
 */
package app.auth

import app.bridge.AppUtils
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.SodiumHolder
import app.settings.StateHolder
import app.settings.UiUtils
import app.ui.Base64Codec
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.goterl.lazysodium.utils.Key
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.app.AppFeatures
import ru.cyvezo.transport.api.models.session.LoginMigration
import ru.cyvezo.transport.api.models.session.LoginRequestBody
import ru.cyvezo.transport.utils.MigrationHelperImpl
import ru.cyvezo.transport.utils.SettingsKeys

/**
 * curve25519 supplies the sodium instance used for the key agreement in login.
 */
class SessionRepositoryImpl(
    val api: ApiService,
    val curve25519: SodiumHolder,
    migrationHelper: MigrationHelperImpl
) : SessionRepository {

    companion object {
        /** Moves the Firebase subscription from the stored notification topic to [notificationName]. */
        fun updateNotificationTopic(notificationName: String) {
            // The stored topic is read from the settings group of the current
            // Settings.regionGroupId, and an empty or missing value skips the unsubscribe step.
            val topicPrefs = SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId)
            val oldTopic = Base64Codec.getString(topicPrefs, "topic-notification", "")
            if (!oldTopic.isNullOrEmpty()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(
                    Base64Codec.getString(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "topic-notification", "")!!
                )
            }
            // Subscription is requested even when notificationName equals the old topic, and the
            // call returns before the Firebase task completes.
            FirebaseMessaging.getInstance().subscribeToTopic(notificationName)
                .addOnCompleteListener(androidx.core.view.inputmethod.c_2(notificationName, 11) as com.google.android.gms.tasks.OnCompleteListener<Void>)
        }
    }

    /**
     * All device fields are gathered before the registration check, but an unregistered device
     * discards them because loginForFeatures builds its own body.
     */
    override suspend fun login(migrationToken: LoginMigration?): ApiResponse<*> {
        val regId = Settings.regionId
        val appVersion = UiUtils.getAppVersion()
        val manufacturer = UiUtils.getDeviceManufacturer()
        val model = UiUtils.getDeviceModel()
        val osVersion = UiUtils.getOsVersion()
        val nfcEnabled = AppUtils.isNfcEnabled()
        val pushToken = SettingsStore.getPushToken()
        val language = UiUtils.loadLanguage()

        val deviceId = Base64Codec.getDeviceId()
        // A negative stored counter is sent as 0, so -2 becomes 0 while 5 stays 5.
        val counter = if (SettingsStore.getCounter() > 0) SettingsStore.getCounter() else 0

        val requestBody = LoginRequestBody(
            regId,
            appVersion,
            manufacturer,
            model,
            1,
            osVersion,
            nfcEnabled,
            pushToken,
            language,
            deviceId,
            counter,
            migrationToken,
            1
        )

        // Skip key exchange if not registered
        if (!SettingsStore.isRegistered()) {
            // On this path no key exchange takes place, so no stored secret key is needed.
            return loginForFeatures(migrationToken)
        }

        val response = api.loginApp(Settings.region, requestBody)

        // HTTP failure returns the HTTP code, a nonzero body status is returned unchanged, and
        // status 0 runs key agreement and feature decoding.
        if (response.raw().isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                // Any exception in this block, such as a null key, features or notification field,
                // ends in -1, and StateHolder values set before the failure stay set.
                try {
                    val gson = Gson()
                    val serverKey = ByteCodec.decode(body.key!!)
                    val secretKey = SettingsStore.loadSecretKey()!!
                    // Curve25519 shared secret of our secret key and the server's public key
                    val key = curve25519.sodium.cryptoScalarMult(
                        Key.fromBytes(secretKey),
                        Key.fromBytes(serverKey)
                    ).asBytes
                    // The raw scalar-mult output is not used directly: deriveKey turns it into the
                    // session key, which also seeds the nonce below.
                    val payloadData = Base64Codec.deriveKey(key)
                    StateHolder.payload = payloadData
                    StateHolder.label = body.token

                    // If decryption fails, settings are cleared with clearSettings(true) before
                    // the exception reaches the outer catch, so the caller gets -1.
                    val features = try {
                        ByteUtils.toUtf8String(
                            Base64Codec.decrypt(
                                ByteCodec.decode(body.features!!),
                                payloadData,
                                Base64Codec.generateNonce(payloadData),
                                true
                            )
                        )
                    } catch (ex: Exception) {
                        SettingsStore.clearSettings(true)
                        throw ex
                    }

                    // Saving the decrypted JSON is best effort: a failed write is ignored and the
                    // flags are still applied.
                    try {
                        Base64Codec.putString(
                            SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId),
                            "features", features
                        )
                    } catch (ignored: Exception) {
                    }

                    // Malformed JSON throws into the outer catch and returns -1.
                    FeatureFlags.setFeatures(
                        gson.fromJson(features, AppFeatures::class.java)
                    )

                    // With Firebase on, the topic changes only when the server's name differs from
                    // the stored one. With Firebase off, the name is only written, so a later
                    // login with Firebase on compares against it.
                    if (Settings.firebaseEnabled) {
                        if (!body.notification!!.contentEquals(
                                Base64Codec.getString(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "topic-notification", "")!!
                            )
                        ) {
                            updateNotificationTopic(body.notification!!)
                        }
                    } else {
                        Base64Codec.putString(
                            SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId),
                            "topic-notification", body.notification!!
                        )
                    }

                    return ApiResponse.result(body.status)
                } catch (ex: Exception) {
                    return ApiResponse.result(-1)
                }
            } else {
                return ApiResponse.result(body.status)
            }
        } else {
            return ApiResponse.result(response.raw().code)
        }
    }

    /**
     * Sends region id 0 and the stored counter as is, without the clamp to 0 used in login.
     * Features arrive as an AppFeatures object and are applied directly, with no key exchange or
     * decryption.
     */
    suspend fun loginForFeatures(migrationToken: LoginMigration?): ApiResponse<*> {
        val requestBody = LoginRequestBody(
            0,
            UiUtils.getAppVersion(),
            UiUtils.getDeviceManufacturer(),
            UiUtils.getDeviceModel(),
            1,
            UiUtils.getOsVersion(),
            AppUtils.isNfcEnabled(),
            SettingsStore.getPushToken(),
            UiUtils.loadLanguage(),
            Base64Codec.getDeviceId(),
            SettingsStore.getCounter(),
            migrationToken,
            1
        )

        val response = api.loginForFeatures(Settings.region, requestBody)

        if (response.raw().isSuccessful) {
            val body = response.body()!!
            if (body.status == 0) {
                try {
                    Gson()
                    body.features.toString()
                    // A null features field throws and returns -1.
                    FeatureFlags.setFeatures(body.features!!)
                    return ApiResponse.result(body.status)
                } catch (ex: Exception) {
                    return ApiResponse.result(-1)
                }
            } else {
                return ApiResponse.result(body.status)
            }
        } else {
            return ApiResponse.result(response.raw().code)
        }
    }
}
