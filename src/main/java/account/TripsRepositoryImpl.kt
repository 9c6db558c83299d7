package account

import ru.cyvezo.transport.api.models.ApiResponse
import app.trips.TripsListRequest

class TripsRepositoryImpl(
    private val sessionHelper: SessionHelper2,
    private val tripsListRequest: TripsListRequest
) : Step {

    /**
     * Unlike the news and banner sources, the session is checked with true and status 6 triggers a
     * refresh whatever the registration state.
     */
    override suspend fun getTrips(cardId: String): ApiResponse<*> {
        //проверка на актуальность сессии сначала, а потом делаем запрос

        val sessionResponse: ApiResponse<*> = sessionHelper.ensureSession(true)
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }

        val response: ApiResponse<*> = tripsListRequest.loadTrips(cardId)

        //получен ответ. но надо проверить ответ на устаревшесть сессии
        //и при необходимости обновить сессию и повторить запрос
        if (response.status == 6) {
            //Session expired, let's try to refresh it

            val refreshResponse = sessionHelper.login()
            if (refreshResponse.status != 0) {
                return ApiResponse.result(refreshResponse.status)
            }

            // The recursive retry checks and loads again; each further status 6 refreshes once
            // more.
            val retryResponse: ApiResponse<*> = getTrips(cardId)
            return retryResponse
        }

        return response
    }

}
