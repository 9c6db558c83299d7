/*
 * Fetches the services list; statuses 0 and 7 return it, or an empty list when data is null. Any
 * other status throws ApiException.
 */
package app.sync2

import app.errors.ApiException
import ru.cyvezo.transport.api.models.service.ServicesListResponseData

class FetchServicesJob(
    private val repository: ServicesRepository
) {

    suspend fun run(): List<*> {
        val response = repository.servicesApi.getServices()
        // Statuses 0 and 7 are both accepted as a valid response
        return if (response.status == 0 || response.status == 7) {
            (response.data as ServicesListResponseData?)?.servicesList ?: emptyList()
        } else {
            throw ApiException(response.status)
        }
    }
}
