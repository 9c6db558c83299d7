package app.api

import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.AboutResponseData

/** Loads the about text for a mode. */
interface AboutRepository {
    suspend fun fetchAbout(mode: String): ApiResponse<AboutResponseData>
}
