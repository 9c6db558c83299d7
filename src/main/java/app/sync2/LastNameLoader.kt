/*
 * Reads the last-name profile field. It throws ApiException for any status other than 0 or 7, then
 * saves the value to SettingsStore and returns it.
 */
package app.sync2

import ru.cyvezo.transport.api.models.profile.ProfileFieldResponseData
import ru.cyvezo.transport.api.models.profile.ProfileFields
import app.settings.Settings
import app.errors.ApiException

/**
 * Loads the account last name and stores it in the settings.
 */
internal class LastNameLoader(private val profileStore: ProfileRepository) {

    suspend fun load(): String? {
        val response = profileStore.profileApi.getStringField(ProfileFields.NAME_LAST)

        if (response.status != 0 && response.status != 7)
            throw ApiException(response.status)

        // A null payload or value becomes null, and that null is still passed to setLastName,
        // replacing the stored last name.
        val dataValue =
            (response.data as ProfileFieldResponseData<*>?)?.value?.data as String?

        app.settings.SettingsStore.setLastName(dataValue)

        return (response.data as ProfileFieldResponseData<*>?)?.value?.data as String?
    }
}
