/*
 * Restores the virtual card with the given number through the card manager, then reloads the view
 * model's card lists and refreshes its data. The steps run in a fixed order: poll status, look up
 * the card's profile, restore, update status and the stored number, push the cached cards into the
 * live data, then refresh. Failures in the middle steps are swallowed so the refresh still runs.
 * An exception in the earlier or later steps skips the remaining work and reaches the outer
 * handler.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.errors.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import app.settings.FeatureFlags
import ru.cyvezo.transport.api.models.card.CardListItem

internal suspend fun CardNumberUpdateLambda(viewModel: VirtualCardViewModel, number: String, scope: CoroutineScope) {
    viewModel.run {
        var needToDownloadDetailsAfterRefresh = false
        var profile = 0
        try {
            pollStatus()
            // Read before the restore: an empty user card list at this point means card details
            // are loaded after the final refresh.
            needToDownloadDetailsAfterRefresh = appServices.virtualCipurseCardWorker.getUserCardsList().isEmpty()
            // A missing card or an empty list falls back to profile 0
            profile = try {
                (shortcutCardsLiveData.value as List<CardListItem>?)?.first { it.number == number }?.profile ?: 0
            } catch (e: Exception) {
                0
            }
            val balanceProvider = appServices.cardRepository.getCardManager()
            val op = balanceProvider.restoreCard(number, profile)
            try {
                appServices.cardRepository.getCardManager().updateCardStatus(op.id)
                try {
                    // A null op.id throws here and is caught, so only the stored number update is
                    // skipped.
                    appServices.virtualCipurseCardWorker.updateCardNumber(op.id!!, number)
                } catch (ignored: Exception) {}
                try {
                    VirtualCardViewModel.loadCards(this, true)
                    shortcutCardsLiveData.value = cachedCards
                    // Visible cards are the cached cards whose number is not among the numbers in
                    // cardListLiveData; a null map excludes nothing.
                    visibleCardsLiveData.value = cachedCards.orEmpty().filter { it.number !in (cardListLiveData.value ?: HashMap()).values.map { c -> c.number } }
                    FeatureFlags.isCardPurchaseMode()
                    userCardsLiveData.value = emptyList()
                    VirtualCardViewModel.launchRefresh(this)
                } catch (ignored: Exception) {
                }
                try {
                    isUpdatingLiveData.value = true
                    isUpdatingLiveData.value = false
                } catch (ignored: Exception) {
                }
            } catch (ignored: Exception) {
            }
            // refreshCard runs on the view model's own scope and is not awaited before refreshAll
            // starts.
            viewModelScope.launch {
                refreshCard(profile)
            }
            refreshAll(true)
            if (needToDownloadDetailsAfterRefresh)
                loadCardDetails()
        } catch (ex: Exception) {
            // Only ApiException is passed on, and only while the caller's scope is still active;
            // any other error ends the call silently.
            if (ex is ApiException && scope.coroutineContext.isActive) {
                org.spongycastle.jcajce.provider.digest.a_2.r(ex, false, profileLiveData)
            }
        }
    }
}
