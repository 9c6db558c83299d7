/*
 * Loads one card into the card manager when the profile map has no entry for its id, then reloads
 * the card list. Errors in either step are swallowed.
 */
package app.ui

import ru.cyvezo.transport.fragment.VirtualCardViewModel
import app.sync2.CardManager

suspend fun VirtualCardViewModel.refreshCard(id: Int) {
    try {
        // Fetch the card only when it is not known yet
        if ((
                (profileMapLiveData.value as HashMap<Int, *>?)
                    ?: HashMap<Int, Any?>()
                )[id] == null
        ) (appServices.cardRepository.getCardManager() as CardManager).updateUserCards(listOf(id))
    } catch (e: Exception) {
        // A failed fetch ends here, so the list is not reloaded.
        return
    }
    try {
        // The false argument is passed through unchanged, and any failure here is ignored.
        refreshCardList(false)
    } catch (e: Exception) {
    }
}
