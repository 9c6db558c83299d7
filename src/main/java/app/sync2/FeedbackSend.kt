package app.sync2

import account.FeedbackRepository
import app.errors.ApiException
import kotlinx.coroutines.CoroutineScope

internal class FeedbackSend(
    private val repo: FeedbackWorker,
    private val title: String,
    private val description: String,
    private val category: String?,
    private val fileName: String?,
    private val content: ByteArray?,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = run()

    suspend fun run(): String {
        val response = (repo.api as FeedbackRepository)
            .sendFeedback(title, description, category, fileName, content)
        // A non-zero status is thrown as-is; a zero status with no data becomes ApiException(-1).
        if (response.status != 0) throw ApiException(response.status)
        return try {
            response.data!!.id
        } catch (e: Exception) {
            throw ApiException(-1)
        }
    }
}
