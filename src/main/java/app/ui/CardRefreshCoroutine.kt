/*
 * Asks the card manager to update one card and, only if that succeeds and the card has a profile,
 * sets hasCardsLiveData to true.
 */
package app.ui

import ru.cyvezo.transport.fragment.VirtualCardViewModel

suspend fun CardRefreshCoroutine(cardIndex: Int, viewModel: VirtualCardViewModel) {
    try {
        viewModel.appServices.cardRepository.getCardManager().updateUserCards(listOf(cardIndex))
    } catch (e: Exception) {
        return
    }
    try {
        if (viewModel.getCardProfile(cardIndex) != null) {
            viewModel.hasCardsLiveData.setValue(true)
        }
    } catch (e: Exception) { }
}
