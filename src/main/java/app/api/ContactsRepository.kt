/*
 * A single suspending contract; callers receive the contacts data inside an ApiResponse.
 */
package app.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.ContactsResponseData

/** Loads the company contacts. */
interface ContactsRepository {
    suspend fun fetchContacts(): ApiResponse<ContactsResponseData>
}
