package app.ui

import app.events.ShowErrorEvent
import app.settings.FeatureFlags
import app.sync2.FavoriteCardsLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

/**
 * Loads the favourite cards into the view model and reports a failure as a one-shot ShowErrorEvent.
 * propagateErrors is passed into that action unchanged.
 */
class FavoriteCardsLoadCoroutine(
    private val viewModel: FavoriteCardsViewModel,
    private val propagateErrors: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.isLoading.value = true
            // Clears any action left from an earlier run before loading starts.
            viewModel.cardResult.value = null

            // With the flag off the result is an empty list, and no IO work is done.
            val loaded = if (!FeatureFlags.isFavoriteListEnabled()) {
                emptyList<Any?>()
            } else {
                withContext(Dispatchers.IO) { FavoriteCardsLoader(viewModel.cityExport.favoriteCardsRepository).load() }
            }

            viewModel.cardError.value = loaded as List<ru.cyvezo.transport.api.models.favorite.FavoriteCardItem>
            viewModel.isLoading.value = false
        } catch (error: Exception) {
            // Errors are only reported while the scope is still active
            if (scope.coroutineContext.isActive) {
                viewModel.isLoading.value = false
                val action = ShowErrorEvent(error, propagateErrors)
                // The action is set and then cleared at once. Observers active now see it once,
                // and later observers don't get it again.
                viewModel.cardResult.value = action
                viewModel.cardResult.value = null
            }
        }
    }
}
