/*
 * Removes one virtual card: the card worker drops it first, then its entries leave the view
 * model's card, number and status maps, the busy and loading flags end false, and cards are loaded
 * again before the shortcut and visible lists are republished. LiveData values are set directly,
 * so this must run on the main thread.
 */
package app.ui

import app.settings.FeatureFlags
import ru.cyvezo.transport.fragment.VirtualCardViewModel

internal suspend fun removeVirtualCardJob(viewModel: VirtualCardViewModel, cardId: String) {
    VirtualCardViewModel.pollStatus(viewModel)

    val cardWorker = viewModel.cityExport.virtualCipurseCardWorker
    cardWorker.removeCard(cardId)

    try {
        viewModel.cardListLiveData.value?.remove(cardId)
        viewModel.cardNumbersLiveData.value?.remove(cardId)
        viewModel.cardStatusMapLiveData.value?.remove(cardId)
    } catch (e: Exception) {}

    viewModel.isLoadingLiveData.value = true
    viewModel.isLoadingLiveData.value = false
    viewModel.isBusyLiveData.value = true
    viewModel.isBusyLiveData.value = false
    viewModel.isUpdatingLiveData.value = false

    // When the worker lists no user cards after the removal, card details are loaded again.
    if (viewModel.cityExport.virtualCipurseCardWorker.getUserCardsList().isEmpty()) {
        viewModel.loadCardDetails()
    }

    try {
        // If loading throws, the function returns here, so the shortcut and visible lists keep
        // their earlier values.
        VirtualCardViewModel.loadCards(viewModel, true)
    } catch (e: Exception) { return }

    try {
        viewModel.shortcutCardsLiveData.value = viewModel.cachedCards

        // Keep only cards whose number is not among the already known cards
        val filtered = viewModel.cachedCards.orEmpty().filter { card ->
            card.number !in (viewModel.cardListLiveData.value ?: HashMap()).values.map { it.number }
        }

        // With a null cardListLiveData the filter compares against an empty map, so every cached
        // card becomes visible.
        viewModel.visibleCardsLiveData.value = filtered

        FeatureFlags.isCardPurchaseMode()
        viewModel.userCardsLiveData.value = emptyList<String>()
        VirtualCardViewModel.launchRefresh(viewModel)
    } catch (e: Exception) {}
}
