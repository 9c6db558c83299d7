package app.ui

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.settings.FeatureFlags
import app.settings.SettingsStore
import net.payiq.ekarta.R
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

/**
 * Opens the favourite-card sheet (add or edit) and the remove confirmation for the card screens.
 */
class FavoriteCardDialogs(
    private val fragmentManager: FragmentManager,
    private val sheetHeight: Int,
    private val viewModel: FavoriteCardsViewModel,
    private val context: Context
) {
    fun show(cards: List<FavoriteCardItem>, number: String?, name: String?, color: Int?, editMode: Boolean) {
        @Suppress("UNCHECKED_CAST")
        FavoriteCardBottomSheet(cards, FeatureFlags.getCardNumbers() as List<Int>?, number, name, color, editMode, sheetHeight)
            .show(fragmentManager, "FavoriteCardBottomSheet")
    }

    fun showFavoriteSheet(cards: List<FavoriteCardItem>, number: String?, name: String?, color: Int?, editMode: Boolean) =
        show(cards, number, name, color, editMode)

    fun showAddDialog(number: String) =
        show(viewModel.cardError.value.orEmpty(), number, null, null, false)

    fun showRemoveDialog(number: String) {
        AlertDialog.Builder(context)
            .setMessage(String.format(context.getString(R.string.favoriteCardDeleteDialogMessage), SettingsStore.maskString(number, false)))
            .setPositiveButton(context.getString(R.string.favoriteCardDeleteDialogPositive)) { _, _ -> viewModel.unmarkFavorite(number) }
            .setNegativeButton(context.getString(R.string.favoriteCardDeleteDialogNegative), null)
            .show()
    }

    /**
     * Called when the favourite list changed. The sheets take the card list when they open, so
     * an open sheet keeps the list it was given and the next one gets the new list.
     */
    fun notifyDataSetChanged() {
    }
}
