package app.sync2

import ru.cyvezo.transport.api.models.news.NewsPinnedListItem

/**
 * Requests the news entry behind a pinned list item.
 */
class SetPinnedItemCall(
    private val repository: NewsFetcher,
    private val item: NewsPinnedListItem,
) {
    /**
     * Only the item's id is passed, with isPinnedList set to true.
     */
    suspend fun invoke() = repository.fetchNews(item.id, isPinnedList = true)
}
