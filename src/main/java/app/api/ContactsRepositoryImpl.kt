/*
 * Fetches the contact data for the current region. Status 0 gives the data, any other server
 * status is passed on, and a failed HTTP call returns its code.
 */
package app.api

import app.settings.Settings
import ru.cyvezo.transport.api.helpers.ApiService
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.ContactsResponseData

class ContactsRepositoryImpl(
    private val apiService: ApiService
) : ContactsRepository {
    override suspend fun fetchContacts(): ApiResponse<ContactsResponseData> {
        val response = apiService.getContacts(Settings.region)
        return if (response.isSuccessful) {
            response.body()!!.takeIf { it.status == 0 }?.let {
                // A status-0 body without a contact throws here, and nothing in this method
                // catches it.
                ApiResponse.result(it.status, ContactsResponseData(contact = it.contact!!))
            } ?: ApiResponse.result(response.body()!!.status)
        } else {
            ApiResponse.result(response.code())
        }
    }
}
