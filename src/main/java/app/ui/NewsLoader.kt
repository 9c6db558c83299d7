/*
 * Fetches one news item by type from the city export's news repository, publishes it to the view
 * model and marks that type read. A null or empty-titled first result triggers one more fetch. Any
 * exception, including a null second result, goes to a_2.r with newsError while the coroutine is
 * active.
 */
package app.ui

import app.settings.Settings
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.fragment.NewsFragmentViewModel

class NewsLoader(
    private val viewModel: NewsFragmentViewModel,
    private val newsType: Int
) {
    
    suspend fun loadNews() {
        try {
            viewModel.isLoading.setValue(true)
            
            var result = viewModel.cityExport.newsRepository.fetchNews(newsType, false)
            
            if (result == null || result.title.isEmpty()) {
                result = viewModel.cityExport.newsRepository.fetchNews(newsType, false)!!
            }
            
            viewModel.newsResult.setValue(result)
            // markRead runs only after the result is published, so a failed fetch leaves the type
            // unread.
            viewModel.cityExport.newsRepository.markRead(newsType)
            viewModel.isLoading.setValue(false)
            
        } catch (e: Exception) {
            if (currentCoroutineContext().isActive) {
                org.spongycastle.jcajce.provider.digest.a_2.r(e, true, viewModel.newsError)
            }
        }
    }
}

/** Loads the news item [id] into this view model (its loading, error and result live data). */
suspend fun NewsFragmentViewModel.loadNews(id: Int) = NewsLoader(this, id).loadNews()
