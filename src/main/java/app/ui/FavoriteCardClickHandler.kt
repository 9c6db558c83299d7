/*
 * Handles callbacks from the favourite cards screen: each instance is fixed to one mode and is
 * used as a one-argument function. The mode decides both how the argument is cast and which action
 * runs: a reorder in the view model, a delete confirmation dialog, or the pager adapter's card
 * view.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.cards.DialogClickListener
import app.database.DialogWrapper
import app.screens.DialogDismissListener
import app.settings.Settings
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem

/**
 * Обработчик действий с картами в избранном: смена порядка карт (mode 0),
 * подтверждение удаления карты (mode 1) и показ карты в FavoriteCardBottomSheetDialogViewer.
 */
class FavoriteCardClickHandler(
    private val fragment: FavoriteCardsFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // In mode 0 the argument must be a List, or the cast throws. Launching in
                // viewModelScope lets the suspend update run without blocking the caller.
                val listOrder = arg as List<*>
                val model = fragment.viewModel
                model.viewModelScope.launch {
                    model.updateSortOrder(listOrder)
                }
            }
            else -> handleItemClick(arg as FavoriteCardItem)
        }
    }

    fun handleItemClick(item: FavoriteCardItem) {
        when (mode) {
            1 -> {
                val context = fragment.requireContext()
                // Both button listeners get this same dialog instance, and the confirm listener
                // also gets the fragment and the item it acts on.
                val dialog = DialogWrapper(context, 15)
                dialog.setCancelable2(true)
                dialog.setMessage(
                    String.format(
                        fragment.getString(R.string.favoriteCardDeleteDialogMessage),
                        Settings.formatCardNumber(item.number, false)
                    )
                )
                dialog.setConfirmButton(
                    fragment.getString(R.string.favoriteCardDeleteDialogPositive),
                    DialogClickListener(fragment, item, dialog, 4),
                    null
                )
                dialog.setCancelButton(
                    fragment.getString(R.string.favoriteCardDeleteDialogNegative),
                    DialogDismissListener(dialog, 5),
                    null
                )
                dialog.showDialog()
            }
            else -> {
                // A null cardError value is replaced by its empty form before it is passed on.
                fragment.favoritesPagerAdapter.show(
                    fragment.viewModel.cardError.value.orEmpty(),
                    item.number,
                    item.name,
                    item.color,
                    true
                )
            }
        }
    }
}
