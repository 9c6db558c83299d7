package app.profile

import ru.cyvezo.transport.api.models.ApiResponse

/** Reads one profile field. */
interface ProfileFieldLoader {
    suspend fun getProfileField(field: String?): ApiResponse<*>
}
