/*
 * Sends a feedback message through the repository's API and returns the new entry's id. A nonzero
 * status is thrown as ApiException with that status, and a missing data body as ApiException(-1).
 */
package app.sync2

import app.errors.ApiException
import kotlinx.coroutines.CoroutineScope

internal class FeedbackSend(
    private val repo: FeedbackWorker,
    private val text: String,
    private val subject: String,
    private val email: String?,
    private val cardNumber: String?,
    private val photo: ByteArray?,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = run()

    suspend fun run(): String {
        val response = repo.api
            .sendFeedback(text, subject, email, cardNumber, photo)
        if (response.status != 0) throw ApiException(response.status)
        return try {
            response.data!!.id
        } catch (e: Exception) {
            throw ApiException(-1)
        }
    }
}
