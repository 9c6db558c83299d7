/*
 * Reports whether the unread news page selected by type, batch size and skip count is non-empty.
 */
package app.sync2

class UnreadNewsCheckJob(
    private val repository: NewsFetcher,
    private val newsType: String,
    private val batchSize: Int,
    private val skipCount: Int
) {

    suspend fun run(): Boolean {
        val unreadIds = repository.newsDao.getUnreadNewsIds(newsType, batchSize, skipCount)
        return unreadIds.isNotEmpty()
    }
}
