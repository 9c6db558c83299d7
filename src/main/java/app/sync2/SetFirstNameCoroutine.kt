package app.sync2

import app.errors.ApiException
import app.settings.SettingsStore
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.api.models.profile.ProfileFields

/** Sends the new first name to the profile; the stored one changes only after status 0. */
class SetFirstNameCoroutine(private val owner: ProfileRepository, private val firstName: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val response = owner.profileApi.setStringField(ProfileFields.NAME_FIRST, firstName)
        if (response.status != 0) {
            throw ApiException(response.status)
        }
        SettingsStore.setFirstName(firstName)
    }
}
