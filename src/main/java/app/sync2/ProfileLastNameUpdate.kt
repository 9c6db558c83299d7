/*
 * Sets the profile's last name on the server. Only a 0 status saves it to local settings; any
 * other status is thrown as ApiException.
 */
package app.sync2

import account.ProfileFieldsRepository
import app.errors.ApiException
import ru.cyvezo.transport.api.models.profile.ProfileFields
import app.settings.SettingsStore

class ProfileLastNameUpdate(private val owner: ProfileRepository, private val lastName: String) {
    suspend fun run() {
        val response = (owner.api as ProfileFieldsRepository).setStringField(ProfileFields.NAME_LAST, lastName)
        if (response.status != 0) {
            throw ApiException(response.status)
        }
        SettingsStore.setLastName(lastName)
    }
}
