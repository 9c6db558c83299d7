/*
 * Issues a new virtual card, then rebuilds the card lists of a shared VirtualCardViewModel. The
 * first stage sets isWaitingResult while it works and clears it before moving on, or before
 * rethrowing a cancellation, which skips everything after it. The second stage reloads the cards
 * and ends with syncCards(false) on each of its paths.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import app.errors.ApiException
import app.settings.FeatureFlags
import ru.cyvezo.transport.api.models.card.CardIssueOperation

class VirtualCardIssueCoroutine(
    private val viewModel: VirtualCardViewModel,
    private val paymentType: Int,
    private val amount: Int,
    private val profileId: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            VirtualCardViewModel.pollStatus(viewModel)
            viewModel.isWaitingResult = true

            // Read before issuing, so it tells whether the user had no cards before this one; if
            // so, card details are loaded at the end.
            val hasNoCards = viewModel.cityExport.virtualCipurseCardWorker.getUserCardsList().isEmpty()
            val cardIssueOperation = viewModel.cityExport.cardRepository.getCardManager().issueNewCard(profileId, paymentType, amount)

            // A null id becomes an empty string. Clearing the value right after means an observer
            // that attaches later gets null rather than this operation.
            viewModel.cardsLiveData.value = CardIssueOperation(cardIssueOperation.id ?: "", cardIssueOperation.url)
            viewModel.selectedVid = cardIssueOperation.id
            viewModel.cardsLiveData.value = null

            // Launched separately in viewModelScope, so refreshAll runs without waiting for it and
            // the refresh is not cancelled along with this coroutine's scope.
            viewModel.viewModelScope.launch {
                viewModel.refreshCard(profileId)
            }

            viewModel.refreshAll(true)

            if (hasNoCards) {
                viewModel.loadCardDetails()
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                viewModel.isWaitingResult = false
                throw e
            }
            // Only ApiException is reported, and only while the scope is active. Cancellation is
            // passed on; other failures are silently dropped.
            if (e is ApiException && scope.isActive) {
                org.spongycastle.jcajce.provider.digest.a_2.r(e, false, viewModel.cardErrorLiveData)
            }
        }

        viewModel.isWaitingResult = false

        try {
            VirtualCardViewModel.loadCards(viewModel, true)
        } catch (ex: Exception) {
            viewModel.syncCards(false)
            return
        }

        try {
            viewModel.shortcutCardsLiveData.value = viewModel.cachedCards

            val orderedNumbers = ArrayList<Any>()
            // The card-list map is read again for each cached card. Example: cached cards A, B and
            // C, with B already in the card list, give visible cards A and C.
            for (cachedCard in viewModel.cachedCards.orEmpty()) {
                val map = viewModel.cardListLiveData.value ?: HashMap()
                val numbers = map.values.map { it.number }

                // Only cards whose number is not in the card list yet
                if (numbers.contains(cachedCard.number)) continue
                orderedNumbers.add(cachedCard)
            }

            viewModel.visibleCardsLiveData.value = orderedNumbers

            FeatureFlags.isCardPurchaseMode()
            viewModel.userCardsLiveData.value = emptyList<String>()
            VirtualCardViewModel.launchRefresh(viewModel)
        } catch (ex: Exception) {
            viewModel.syncCards(false)
            return
        }

        viewModel.syncCards(false)
    }
}
