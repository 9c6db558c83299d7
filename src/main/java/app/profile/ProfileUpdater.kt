package app.profile

import ru.cyvezo.transport.api.models.ApiResponse

/** Writes one profile field. */
interface ProfileUpdater {
    suspend fun updateProfileField(field: String?, newValue: Any?, email: String?): ApiResponse<*>
}
