package app.sync2

import t4.ApiException

class FetchServicesJob(
    private val repository: ServicesRepository
) {

    /**
     * Missing data or a missing list yields an empty list; any other status throws ApiException
     * with that status.
     */
    suspend fun run(): List<*> {
        val response = repository.servicesApi.getServices()
        // Statuses 0 and 7 are both accepted as a valid response
        return if (response.getStatus() == 0 || response.getStatus() == 7) {
            response.getData()?.getServicesList() ?: emptyList()
        } else {
            throw ApiException(response.getStatus())
        }
    }
}
