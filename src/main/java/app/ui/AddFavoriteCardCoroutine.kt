/*
 * Saves a favorite card and then turns off the favorite filter. The card's number, color and name
 * go to CardSettingSetter on the IO dispatcher, while the view model's loading flag and result are
 * updated around that call. A failure is reported through cardResult only while the scope is still
 * active.
 */
package app.ui

import app.sync2.CardSettingSetter
import app.events.ShowErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

suspend fun addFavoriteCard(favoriteCardsViewModel: FavoriteCardsViewModel, favoriteCardItem: FavoriteCardItem, scope: CoroutineScope) {
    try {
        favoriteCardsViewModel.isLoading.value = true
        favoriteCardsViewModel.cardResult.value = null
        val repository = favoriteCardsViewModel.cityExport.favoriteCardsRepository
        val cardNumber = favoriteCardItem.number
        val cardColor = favoriteCardItem.color
        val cardName = favoriteCardItem.name
        // Only the setter call runs on the IO dispatcher, so the view model writes before and
        // after it stay on the caller's context.
        withContext(Dispatchers.IO) {
            CardSettingSetter(repository, cardNumber, cardColor, cardName).set()
        }
        favoriteCardsViewModel.setFavoriteFilter(false)
    } catch (e: Exception) {
        // If the scope is no longer active, for example after cancellation, the function returns
        // without changing isLoading or cardResult.
        if (!scope.coroutineContext.isActive) {
            return
        }
        favoriteCardsViewModel.isLoading.value = false
        favoriteCardsViewModel.cardResult.value = ShowErrorEvent(e, false)
        // Setting cardResult back to null straight after posting the error means no error stays
        // held for later readers.
        favoriteCardsViewModel.cardResult.value = null
    }
}
