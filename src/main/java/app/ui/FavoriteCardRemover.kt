/*
 * Removes a favorite card with a no-result request run on the IO dispatcher, and updates the view
 * model's loading and result live data around that request.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import app.sync2.PostNoResultRequest
import app.events.ShowErrorEvent

internal class FavoriteCardRemover(
    private val viewModel: FavoriteCardsViewModel,
    private val cardId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.isLoading.setValue(true)
            viewModel.cardResult.setValue(null)
            val repository = viewModel.cityExport.favoriteCardsRepository
            withContext(Dispatchers.IO) { PostNoResultRequest(repository, cardId).send() }
            
            viewModel.setFavoriteFilter(false)
        } catch (e: Exception) {
            // A cancellation from withContext is also caught here, and the isActive check then
            // skips every UI update for a cancelled scope.
            if (scope.isActive) {
                viewModel.isLoading.setValue(false)
                viewModel.cardResult.setValue(ShowErrorEvent(e, false))
                // Setting null right after the error event means an observer that attaches later
                // sees no stale error.
                viewModel.cardResult.setValue(null)
            }
        }
    }
}
