package app.sync2

import app.errors.ApiException
import ru.cyvezo.transport.api.models.profile.ProfileFieldResponseData
import ru.cyvezo.transport.api.models.profile.ProfileFields

/**
 * Loads the e-mail news subscription flag of the profile: 1 subscribed, 0 not, null when the
 * server has no value. Statuses 0 and 7 count as success; any other status throws ApiException.
 */
suspend fun EmailNewsLoader(loader: ProfileRepository): Int? {
    val result = loader.profileApi.getIntField(ProfileFields.EMAIL_NEWS)
    if (result.status != 0 && result.status != 7) {
        throw ApiException(result.status)
    }
    // The field is read as a Boolean flag; it is passed on as 1 or 0.
    return (result.data as ProfileFieldResponseData<*>?)?.value?.data.let { if (it is Boolean) (if (it) 1 else 0) else it as Int? }
}
