/*
 * Routes taps on the card balance screen's controls to one of four behaviours chosen by the action
 * code given at construction. Payment and history act only when isCardSelected() returns false.
 * They clear the shared card cache and then hand off to the hosting FastPayActivity or the parent
 * TransportCardFragment, depending on App.isFastPayMode. The favourites control opens a sheet, and
 * every other code shows a confirmation dialog naming the masked card.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.screens.DialogDismissListener
import app.screens.OpenTripsHistoryCoroutine
import app.screens.ShowTripsHistory
import app.database.DialogWrapper
import kotlinx.coroutines.launch
import app.cards.DialogClickListener
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import app.screens.TransportCardFragment
import app.settings.SettingsStore
import java.util.HashMap

/**
 * Click handler for the controls of [CardBalanceFragment]; [action] selects which control is handled.
 */
class FavoriteCardClickListener(
    private val fragment: CardBalanceFragment,
    private val action: Int,
) : View.OnClickListener {

    /**
     * onClick compares the constructor argument against these codes, and any value outside 0 to 2,
     * not only ACTION_DELETE, ends in the delete branch.
     */
    companion object {
        const val ACTION_FAST_PAY = 0
        const val ACTION_HISTORY = 1
        const val ACTION_FAVORITES = 2
        const val ACTION_DELETE = 3
    }

    override fun onClick(v: View) {
        when (action) {
            ACTION_FAST_PAY -> try {
                with(fragment) {
                    if (!isCardSelected()) {
                        // The cache is replaced by a fresh empty map before leaving, so whatever
                        // reads the shared view model next starts with no entries.
                        sharedCardInfoViewModel.cachedCards = HashMap<Int, Any>()
                        if (App.isFastPayMode) {
                            // If the activity is missing or is another type, the cast throws; the
                            // catch below swallows it and the tap does nothing.
                            with(activity as FastPayActivity) { checkCardOperation(false) }
                        } else {
                            with(requireParentFragment() as TransportCardFragment) { startPayment(false) }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            ACTION_HISTORY -> try {
                with(fragment) {
                    if (!isCardSelected()) {
                        sharedCardInfoViewModel.cachedCards = HashMap<Int, Any>()
                        if (App.isFastPayMode) {
                            with(activity as FastPayActivity) {
                                // The coroutine runs in the activity's lifecycle scope, so it is
                                // cancelled if the activity is destroyed first.
                                lifecycleScope.launch(block = OpenTripsHistoryCoroutine(this@with, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                            }
                        } else {
                            with(requireParentFragment() as TransportCardFragment) {
                                lifecycleScope.launch { ShowTripsHistory(this@with)() }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            ACTION_FAVORITES -> with(fragment) {
                // When cardError holds no value yet, an empty list is passed instead of null.
                favoriteCardDialogs.showFavoriteSheet(
                    favoriteCardsViewModel.cardError.getValue() ?: emptyList(),
                    sharedCardInfoViewModel.cardNumber,
                    null,
                    null,
                    false,
                )
            }

            else -> {
                with(fragment) {
                    // The number is read once before the dialog is built, so the message and the
                    // confirm listener get the same value.
                    val cardNumber = sharedCardInfoViewModel.cardNumber
                    DialogWrapper(requireContext(), 15).apply {
                        setCancelable2(true)
                        setMessage(
                            String.format(
                                getString(R.string.favoriteCardDeleteDialogMessage),
                                SettingsStore.maskString(cardNumber, false),
                            )
                        )
                        setConfirmButton(
                            getString(R.string.favoriteCardDeleteDialogPositive),
                            DialogClickListener(fragment as Any, cardNumber, this, 1),
                            null,
                        )
                        setCancelButton(
                            getString(R.string.favoriteCardDeleteDialogNegative),
                            DialogDismissListener(this, 2),
                            null,
                        )
                        showDialog()
                    }
                }
            }
        }
    }
}
