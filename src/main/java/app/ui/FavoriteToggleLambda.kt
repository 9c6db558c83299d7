/*
 * A callback that receives a favourite card. It casts the launcher's view model to
 * FavoriteCardsViewModel and, depending on isAdd, launches either saveFavoriteCard or
 * addFavoriteCard in that view model's scope, so the work is cancelled together with the view
 * model.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

internal class FavoriteToggleLambda(
    @JvmField val isAdd: Boolean,
    @JvmField val owner: CardDialogLauncher
) : Function1<FavoriteCardItem, Unit> {
    override fun invoke(favoriteCard: FavoriteCardItem) {
        if (isAdd) {
            val fragment = owner.viewModel as FavoriteCardsViewModel
            fragment.viewModelScope.launch {
                saveFavoriteCard(fragment, favoriteCard)
            }
        } else {
            val fragment = owner.viewModel as FavoriteCardsViewModel
            fragment.viewModelScope.launch {
                addFavoriteCard(fragment, favoriteCard, this)
            }
        }
    }
}
