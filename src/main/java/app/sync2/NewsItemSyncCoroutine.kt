package app.sync2

import ru.cyvezo.transport.api.models.news.News
import ru.cyvezo.transport.api.models.news.NewsListItem

/** Loads the news entry behind one item of the news list; null when it cannot be had. */
class NewsItemSyncCoroutine(
    private val newsSource: NewsFetcher,
    private val item: NewsListItem,
) {
    suspend operator fun invoke(): News? = newsSource.fetchNews(item.id, false)
}
