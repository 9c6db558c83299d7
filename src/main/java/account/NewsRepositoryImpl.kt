package account

import app.news.NewsItemDataSource
import app.news.NewsListDataSource
import app.news.NewsPinnedDataSource
import ru.cyvezo.transport.api.models.ApiResponse
import app.settings.SettingsStore

/**
 * Every call checks the session, loads, and on status 6 for a registered user refreshes the
 * session and repeats the whole call.
 */
class NewsRepositoryImpl(
    private val sessionHelper: SessionHelper2,
    private val newsListRequest: NewsListDataSource,
    private val newsPinnedListRequest: NewsPinnedDataSource,
    private val newsRequest: NewsItemDataSource
) : NewsApi {

    override suspend fun getNewsList(offset: Int, count: Int): ApiResponse<*> {
        //проверка на актуальность сессии сначала, а потом делаем запрос

        val sessionResponse: ApiResponse<*> = sessionHelper.ensureSession(false)
        // Any nonzero status from the check ends the call before the request; only that status is
        // passed on.
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }
            val response: ApiResponse<*> = newsListRequest.loadNewsList(offset, count)

            //получен ответ. но надо проверить ответ на устаревшесть сессии
            //и при необходимости обновить сессию и повторить запрос
            if (!SettingsStore.isRegistered() || response.status != 6) {
                // Reached for every status but 6, and for status 6 when the user is not
                // registered, so no refresh happens then.
                return response
            }
            //Session expired, let's try to refresh it

            val refreshResponse = sessionHelper.login()

            if (refreshResponse.status != 0) {
                return ApiResponse.result(refreshResponse.status)
            }

            // The retry re-enters this method, so the session is checked again and another status
            // 6 triggers another refresh, with no retry count.
            val retryResponse: ApiResponse<*> = getNewsList(offset, count)
            return retryResponse

    }

    /**
     * Same order as getNewsList: check, load, refresh on 6 when registered, then repeat.
     */
    override suspend fun getPinnedNews(): ApiResponse<*> {
        //проверка на актуальность сессии сначала, а потом делаем запрос

        val sessionResponse: ApiResponse<*> = sessionHelper.ensureSession(false)
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }
            val response: ApiResponse<*> = newsPinnedListRequest.loadPinnedNews()

            //получен ответ. но надо проверить ответ на устаревшесть сессии
            //и при необходимости обновить сессию и повторить запрос
            if (!SettingsStore.isRegistered() || response.status != 6) {
                return response
            }
            //Session expired, let's try to refresh it

            val refreshResponse = sessionHelper.login()

            if (refreshResponse.status != 0) {
                return ApiResponse.result(refreshResponse.status)
            }

            val retryResponse: ApiResponse<*> = getPinnedNews()
            return retryResponse

    }

    override suspend fun getNews(id: Int): ApiResponse<*> {
        //проверка на актуальность сессии сначала, а потом делаем запрос

        val sessionResponse = sessionHelper.ensureSession(false)
        if (sessionResponse.status != 0) {
            return ApiResponse.result(sessionResponse.status)
        }
            val response: ApiResponse<*> = newsRequest.loadNewsItem(id)

            //получен ответ. но надо проверить ответ на устаревшесть сессии
            //и при необходимости обновить сессию и повторить запрос
            if (!SettingsStore.isRegistered() || response.status != 6) {
                return response
            }
            //Session expired, let's try to refresh it

            val refreshResponse = sessionHelper.login()

            if (refreshResponse.status != 0) {
                return ApiResponse.result(refreshResponse.status)
            }

            // Recursion repeats the check and load for the same id.
            val retryResponse: ApiResponse<*> = getNews(id)
            return retryResponse

    }

}
