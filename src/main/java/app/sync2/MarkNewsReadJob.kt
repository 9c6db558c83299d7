/*
 * Flags one news item, by id, as read in the DAO.
 */
package app.sync2

class MarkNewsReadJob(
    private val repository: NewsFetcher,
    private val newsId: Int
) {

    suspend fun run() {
        repository.newsDao.setReadForNews(newsId, true)
    }
}
