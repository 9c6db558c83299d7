package app.sync2

import account.ProfileFieldsRepository
import app.settings.SettingsStore
import app.errors.ApiException
import ru.cyvezo.transport.api.models.profile.ProfileFieldResponseData
import ru.cyvezo.transport.api.models.profile.ProfileFields

/**
 * Loads email notification data
 */
class EmailNotifyLoader(
   private val loader: ProfileRepository,
) {
   suspend fun load(): Int? {
      val result = (loader.profileApi as ProfileFieldsRepository).getIntField(ProfileFields.EMAIL_NOTIFY)
      // Statuses 0 and 7 both count as success. The value, which may be null, is stored before it
      // is returned.
      if (result.status == 0 || result.status == 7) {
         // The field is read as a Boolean flag; it is passed on as 1 or 0.
         val flag = (result.data as ProfileFieldResponseData<*>?)?.value?.data.let { if (it is Boolean) (if (it) 1 else 0) else it as Int? }
         SettingsStore.setEmailNotificationEnabled(flag)
         return flag
      } else {
         throw ApiException(result.status)
      }
   }
}
