package app.sync2

import app.errors.ApiException
import app.settings.SettingsStore
import ru.cyvezo.transport.api.models.profile.ProfileFields

/** Sends the e-mail notification switch (1 on, 0 off) to the profile; stored locally after status 0. */
class SetEmailNotifyCoroutine(private val profile: ProfileRepository, private val value: Int) {
    suspend fun run() {
        val response = profile.profileApi.setIntField(value, ProfileFields.EMAIL_NOTIFY)
        if (response.status != 0) {
            throw ApiException(response.status)
        }
        SettingsStore.setEmailNotificationEnabled(value)
    }
}
