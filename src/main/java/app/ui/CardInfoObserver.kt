/*
 * Routes each value emitted to this observer according to the integer type fixed at construction:
 * the type decides how the value is cast and where it goes. Values go into the owner's
 * sharedCardInfoViewModelProvider, into owner state, or to the parent TransportCardFragment. Most
 * branches ignore a null or empty value, so the previous state is kept. The exceptions are type 0,
 * which resets the card info, and type 3, which clears the waiting flag.
 */
package app.ui

import androidx.lifecycle.Observer
import app.screens.TransportCardFragment
import app.sync2.CardCommandApi
import java.util.HashMap
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import app.events.ShowErrorEvent

// One observer class for all of the fragment's LiveData; type selects which one this instance handles.
internal class CardInfoObserver(
    private val type: Int,
    private val owner: AttachCardFragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val card = value as CardCommandApi?
                owner.sharedCardInfoViewModelProvider.reset()
                owner.sharedCardInfoViewModelProvider.cardInfo = card
                owner.sharedCardInfoViewModelProvider.isCardLoaded = card != null
            }
            1 -> {
                // requireParentFragment throws if there is no parent, and the cast throws if the
                // parent is not a TransportCardFragment.
                val action = value as ShowErrorEvent
                (owner.requireParentFragment() as TransportCardFragment).showError(action.exception)
            }
            2 -> {
                // A null or empty map is skipped, so previously cached cards stay in place.
                val cache = value as HashMap<*, *>?
                if (!cache.isNullOrEmpty()) {
                    owner.sharedCardInfoViewModelProvider.cachedCards = cache
                }
            }
            // isWaiting is true while the list has at least one entry; null counts as empty.
            3 -> {
                val updating = value as List<*>?
                owner.sharedCardInfoViewModelProvider.isWaiting = !updating.isNullOrEmpty()
            }
            4 -> {
                val cards = value as HashMap<*, *>?
                if (!cards.isNullOrEmpty()) {
                    val favoritesViewModel: FavoriteCardsViewModel = owner.favoriteCardsViewModelProvider
                    // The favorite filter is turned off before the check results are stored and
                    // the selector opens; a missing cardError value is passed as an empty list.
                    favoritesViewModel.setFavoriteFilter(false)
                    owner.sharedCardInfoViewModelProvider.setCheckResults(
                        cards,
                        favoritesViewModel.cardError.value ?: emptyList<Any?>()
                    )
                    (owner.requireParentFragment() as TransportCardFragment).openCardSelector(false)
                }
            }
            5 -> {
                val phase = value as Int?
                if (phase != null) {
                    owner.reservedState = phase
                }
            }
            else -> {
                // Every type outside 0 to 5 lands here, and a non-null value goes to setCardState.
                val state = value as Int?
                if (state != null) {
                    owner.setCardState(state)
                }
            }
        }
    }
}
