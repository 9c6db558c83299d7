/*
 * Reads the profile's email field, stores it in Settings and returns it, turning failures into
 * ApiException.
 */
package app.sync2

import account.ProfileFieldsRepository
import app.errors.ApiException
import app.settings.Settings
import ru.cyvezo.transport.api.models.profile.ProfileFieldResponseData
import ru.cyvezo.transport.api.models.profile.ProfileFields

class EmailLoader(
    private val profileService: ProfileRepository,
) {
    suspend fun load(): String {
        val getProfileFields = profileService.profileApi as ProfileFieldsRepository
        val getStringField = getProfileFields.getStringField(ProfileFields.EMAIL_ADDRESS)
        // A nonzero status is thrown as its own code; only status 0 reaches the value checks.
        if (getStringField.status != 0) {
            throw ApiException(getStringField.status)
        } else {
            val value = (getStringField.data as ProfileFieldResponseData<String>?)?.value?.data
            // A null or empty email yields ApiException(-1) before Settings is touched.
            if (value.isNullOrEmpty()) {
                throw ApiException(-1)
            }
            // Any error while storing or reading the value also becomes ApiException(-1).
            try {
                Settings.email = (getStringField.data as ProfileFieldResponseData<String>).value.data
                return (getStringField.data as ProfileFieldResponseData<String>).value.data
            } catch (e: Exception) {
                throw ApiException(-1)
            }
        }
    }
}
