/*
 * Reads the value stored under prf-email-new in the current regional settings group and sends it
 * with the given email to the profile API. On success it saves that value and removes the key.
 */
package app.sync2

import app.errors.ApiException
import app.settings.SettingsStore
import app.settings.Settings
import app.ui.Base64Codec
import ru.cyvezo.transport.utils.SettingsKeys

class EmailNewsSettingsSaver(
    private val profile: ProfileRepository,
    private val email: String
) {
    suspend fun save() {
        val groupName = SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId)
        val oldEmail = Base64Codec.getString(groupName, "prf-email-new", "")
        // A missing or empty stored value throws code -1 before any request is sent.
        if (oldEmail == null || oldEmail.isEmpty()) {
            val code = -1
            throw ApiException(code)
        }
        val response = profile.api.setEmail(oldEmail, email)
        if (response.status != 0) {
            val status = response.status
            throw ApiException(status)
        }
        SettingsStore.setEmail(oldEmail)
        Base64Codec.remove(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-email-new")
    }
}
