/*
 * Sends the new e-mail to the profile API. Only after a zero status does it store the value under
 * the regional settings group as prf-email-new, so a failed update throws and leaves the stored
 * value unchanged.
 */
package app.sync2

import ru.cyvezo.transport.api.models.profile.ProfileFields
import ru.cyvezo.transport.utils.SettingsKeys
import app.settings.Settings
import app.ui.Base64Codec
import app.errors.ApiException

/**
 * Updates the account e-mail and mirrors it to the keyed preference store.
 */
internal class EmailUpdater(private val profileStore: ProfileRepository, private val email: String) {

    suspend fun update() {
        val response = profileStore.profileApi.setStringField(ProfileFields.EMAIL_ADDRESS, email)
        if (response.status != 0)
            throw ApiException(response.status)

        Base64Codec.save(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-email-new", email)
    }
}
