/*
 * Fetches the feedback subjects. A nonzero response status is thrown as ApiException with that
 * status, and a missing data body as ApiException(-1).
 */
package app.sync2

import app.errors.ApiException
import kotlinx.coroutines.CoroutineScope

internal class FeedbackSubjectsFetch(private val repo: FeedbackWorker) : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> = run()

    suspend fun run(): List<*> {
        val response = repo.api.fetchFeedbackSubjects()
        if (response.status != 0) throw ApiException(response.status)
        return try {
            response.data!!.subjects
        } catch (e: Exception) {
            throw ApiException(-1)
        }
    }
}
