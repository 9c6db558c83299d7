package account

import ru.cyvezo.transport.api.models.ApiResponse

/** Loads the about text for a mode, with the session check in front. */
interface ContentApi {
    suspend fun fetchAbout(aboutUrl: String): ApiResponse<*>
}
