/*
 * Fetches the contacts and mirrors the result in the region's settings group: the contacts JSON is
 * stored on success, and the key is removed otherwise.
 */
package app.sync2

import account.ContentRepository
import app.errors.ApiException
import app.settings.Settings
import app.ui.Base64Codec
import com.google.gson.Gson
import ru.cyvezo.transport.utils.SettingsKeys

/** Loads the company contacts and keeps them as JSON under "contacts-company" in the region group. */
class ContactsFetchCoroutine(
    private val repository: InfoRepository
) {
    suspend fun run(): Any {
        val response = (repository.infoHelper as ContentRepository).contactsRequest.fetchContacts()
        val group = SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId)
        // Statuses 0 and 7 succeed; any other status removes the stored contacts before throwing.
        if (response.status != 0 && response.status != 7) {
            Base64Codec.removeValue(group, SettingsKeys.CONTACTS_COMPANY)
            throw ApiException(response.status)
        }
        // Missing contact data also removes the key, and run then returns removeValue's result;
        // otherwise it returns the stored JSON text.
        val contact = response.data?.contact ?: return Base64Codec.removeValue(group, SettingsKeys.CONTACTS_COMPANY)
        return Base64Codec.putValue(group, SettingsKeys.CONTACTS_COMPANY, Gson().toJson(contact))
    }
}
