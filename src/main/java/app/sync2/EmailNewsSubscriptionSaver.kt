/*
 * Sets the EMAIL_NEWS profile field for the user through the API; a non-zero status throws
 * ApiException with that status, and only status 0 records the setting locally.
 */
package app.sync2

import app.errors.ApiException
import app.settings.SettingsStore
import ru.cyvezo.transport.api.models.profile.ProfileFields

class EmailNewsSubscriptionSaver(
    private val profile: ProfileRepository,
    private val userId: Int
) {
    suspend fun save() {
        val response = profile.api.setIntField(userId, ProfileFields.EMAIL_NEWS)
        if (response.status != 0) {
            val status = response.status
            throw ApiException(status)
        }
        SettingsStore.setEmailNewsEnabled(userId)
    }
}
