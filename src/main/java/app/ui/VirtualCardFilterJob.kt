/*
 * Refreshes the card lists in three stages: poll status, load cards with true, then publish the
 * lists. An exception in any stage ends the run before the later stages. The visible list is the
 * cached cards minus those whose number appears among the values of cardListLiveData.
 */
package app.ui

import app.settings.FeatureFlags
import ru.cyvezo.transport.fragment.VirtualCardViewModel

/**
 * Заполняет списки карт из кэша и фильтрует по skipCardList.
 */
class VirtualCardFilterJob(private val model: VirtualCardViewModel) {

    suspend operator fun invoke() {
        try {
            VirtualCardViewModel.pollStatus(model)
        } catch (e: Exception) {
            return
        }
        try {
            VirtualCardViewModel.loadCards(model, true)
        } catch (e: Exception) {
            return
        }
        try {
            model.shortcutCardsLiveData.value = model.cachedCards
            // While cardListLiveData is still null, the empty fallback map lets every cached card
            // through.
            val skipList = model.cardListLiveData.value ?: hashMapOf()
            model.visibleCardsLiveData.value = model.cachedCards.orEmpty().filter {
                skipList.values.map { item -> item.number }
                    .contains(it.number).not()
            }
            // результат проверки не используется
            FeatureFlags.isCardPurchaseMode()
            model.userCardsLiveData.value = emptyList<String>()
            VirtualCardViewModel.launchRefresh(model)
        } catch (e: Exception) {
            return
        }
    }
}
