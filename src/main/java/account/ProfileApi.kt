package account

import ru.cyvezo.transport.api.models.ApiResponse

/** Profile field reads and updates, each run after a session check. */
interface ProfileApi {
    suspend fun getIntField(field: String?): ApiResponse<*>

    suspend fun getStringField(field: String?): ApiResponse<*>

    suspend fun setIntField(value: Int, field: String?): ApiResponse<*>

    suspend fun setEmail(value: String?, tag: String?): ApiResponse<*>

    suspend fun setStringField(field: String?, value: String?): ApiResponse<*>
}
