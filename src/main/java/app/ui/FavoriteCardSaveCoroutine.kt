/*
 * Saves a favourite card. It flags loading and clears the last result on the calling thread, which
 * must be the main thread for setValue, moves only the repository work to the IO dispatcher, and
 * then turns the favourite filter off.
 */
package app.ui

import app.sync2.CardSettingClearer
import app.events.ShowErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

suspend fun CoroutineScope.saveFavoriteCard(
    viewModel: FavoriteCardsViewModel,
    item: FavoriteCardItem
) {
    try {
        viewModel.isLoading.setValue(true)
        viewModel.cardResult.setValue(null)

        withContext(Dispatchers.IO) { CardSettingClearer(viewModel.cityExport.favoriteCardsRepository, item.number, item.color, item.name).clear() }

        viewModel.setFavoriteFilter(false)
    } catch (e: Exception) {
        // Report the error only while the coroutine is still active
        if (isActive) {
            viewModel.isLoading.setValue(false)
            // The error event is followed at once by null, so current observers see it once and an
            // observer attached later receives only null.
            viewModel.cardResult.setValue(ShowErrorEvent(e, false))
            viewModel.cardResult.setValue(null)
        }
    }
}
