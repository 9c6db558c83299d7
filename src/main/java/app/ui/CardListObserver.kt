/*
 * Observes LiveData values for a virtual-cards screen and acts by an index fixed at construction.
 * Index 0 launches an adapter refresh when a true flag arrives, and every other index rebuilds the
 * adapter's visual info from the view model's current maps and lists. Index 1 takes the
 * card-number map from the observed value itself, while the rest read it from cardNumbersLiveData.
 * Errors during the rebuild are swallowed, leaving the adapter as it was.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.screens.ProfileFragment
import kotlinx.coroutines.launch
import ru.cyvezo.transport.api.models.card.CardListItem

class CardListObserver(
    private val owner: VirtualCardsFragment,
    private val caseIndex: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The value must be a non-null Boolean; a null or another type makes this cast
                // throw, and this branch has no catch.
                val refresh = value as Boolean
                if (refresh) {
                    // The refresh runs in the fragment's lifecycle scope, so it is cancelled when
                    // that lifecycle is destroyed.
                    owner.lifecycleScope.launch { AdapterRefreshCoroutine(owner) }
                }
            }
            1 -> {
                val cardNumbers = value as HashMap<*, *>?
                try {
                    // The parent's loading indicator is hidden only once the fragment reports
                    // restored state; the cast requires a ProfileFragment parent.
                    if (owner.isStateRestored) {
                        (owner.requireParentFragment() as ProfileFragment).hideLoading()
                    }
                    val userCards = (owner.viewModel.userCardsLiveData.value ?: emptyList()) as List<CardListItem>
                    val visibleCards = ArrayList((owner.viewModel.visibleCardsLiveData.value ?: emptyList()) as List<CardListItem>)
                    // Visible cards that are not among the user's cards
                    val remainingCards = ArrayList<CardListItem>()
                    // Example: visible cards numbered 1, 2 and 3 with user cards numbered 2 give
                    // remainingCards 1 and 3, in the order of visibleCards.
                    for (card in visibleCards) {
                        val match = userCards.firstOrNull { it.number == card.number }
                        if (match == null) {
                            remainingCards.add(card)
                        }
                    }
                    // A null observed map makes the !! throw, which the catch below absorbs, so no
                    // update happens.
                    owner.adapter.updateVisualInfo(
                        cardNumbers!!,
                        owner.viewModel.cardListLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.cardStatusMapLiveData.value ?: HashMap<Any, Any>(),
                        remainingCards,
                        userCards,
                        owner.viewModel.cardColorsLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.balanceLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.profileMapLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.profileIdsLiveData.value ?: HashMap<Any, Any>(),
                    )
                } catch (e: Exception) {
                    /* tolerate */
                }
            }
            else -> {
                try {
                    if (owner.isStateRestored) {
                        (owner.requireParentFragment() as ProfileFragment).hideLoading()
                    }
                    val userCards = (owner.viewModel.userCardsLiveData.value ?: emptyList()) as List<CardListItem>
                    val visibleCards = ArrayList((owner.viewModel.visibleCardsLiveData.value ?: emptyList()) as List<CardListItem>)
                    // Visible cards that are not among the user's cards
                    val remainingCards = ArrayList<CardListItem>()
                    for (card in visibleCards) {
                        val match = userCards.firstOrNull { it.number == card.number }
                        if (match == null) {
                            remainingCards.add(card)
                        }
                    }
                    // Here the card-number map comes from the view model, with an empty map when
                    // it is unset.
                    owner.adapter.updateVisualInfo(
                        owner.viewModel.cardNumbersLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.cardListLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.cardStatusMapLiveData.value ?: HashMap<Any, Any>(),
                        remainingCards,
                        userCards,
                        owner.viewModel.cardColorsLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.balanceLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.profileMapLiveData.value ?: HashMap<Any, Any>(),
                        owner.viewModel.profileIdsLiveData.value ?: HashMap<Any, Any>(),
                    )
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }
}
