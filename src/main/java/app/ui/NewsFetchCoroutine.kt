package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.fragment.NewsViewModel

/**
 * Marks the news item opened from the home screen as read in the local news cache.
 */
class NewsFetchCoroutine(private val viewModel: NewsViewModel, private val newsId: Int) {

    suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.cityExport.newsRepository.markRead(newsId)
        } catch (_: Exception) {
        }
    }
}
