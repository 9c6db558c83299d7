package account

import ru.cyvezo.transport.api.models.ApiResponse

/** The services list, behind the session check. */
interface ServicesApi {
    suspend fun getServices(): ApiResponse<*>
}
