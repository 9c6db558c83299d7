package app.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.callbacks.CallbackDispatcher
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

/**
 * Opens the favourite-card sheet (add or edit) and the remove confirmation for the card screens,
 * through [CardDialogLauncher], which joins the sheet's save and delete to the favourite requests.
 */
class FavoriteCardDialogs(
    fragmentManager: FragmentManager,
    sheetHeight: Int,
    private val viewModel: FavoriteCardsViewModel,
    context: Context
) {
    private val launcher = CardDialogLauncher(fragmentManager, sheetHeight, viewModel, context)

    fun show(cards: List<FavoriteCardItem>, number: String?, name: String?, color: Int?, editMode: Boolean) =
        launcher.showFavoriteSheet(cards, number, name, color, editMode)

    fun showFavoriteSheet(cards: List<FavoriteCardItem>, number: String?, name: String?, color: Int?, editMode: Boolean) =
        show(cards, number, name, color, editMode)

    fun showAddDialog(number: String) =
        show(viewModel.cardError.value.orEmpty(), number, null, null, false)

    /** The remove confirmation of the sheet's delete (CallbackDispatcher 15). */
    fun showRemoveDialog(number: String) {
        CallbackDispatcher(launcher, 15).invoke(number)
    }

    /**
     * Called when the favourite list changed. The sheets take the card list when they open, so
     * an open sheet keeps the list it was given and the next one gets the new list.
     */
    fun notifyDataSetChanged() {
    }
}
