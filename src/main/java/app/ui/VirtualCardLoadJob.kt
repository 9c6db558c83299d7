/*
 * Rebuilds the skip map from a stored, pipe-separated key list for the current region and
 * publishes it to cardListLiveData. It then loads cards and publishes the visible list, filtered
 * against that map. For each key, card-number info is tried first and restore info second; a key
 * that yields neither is left out of the map.
 */
package app.ui

import app.settings.FeatureFlags
import app.settings.Settings
import ru.cyvezo.transport.api.models.card.CardListItem
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.SettingsKeys

/**
 * Загружает сохранённый список карт из Base64Codec и фильтрует по нему.
 */
class VirtualCardLoadJob(private val model: VirtualCardViewModel) {

    suspend operator fun invoke() {
        val skipCardList = hashMapOf<String, CardListItem>()
        val regionCode = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
        // The value is stored under the region-specific group name; null means nothing is stored,
        // which gives an empty key list and an empty skip map.
        val prevCardListKeyString = Base64Codec.getString(regionCode, "virtual-card-user-set", null)
        val prevCardList = if (prevCardListKeyString != null) {
            prevCardListKeyString.split("|")
        } else listOf()
        val prevCardListKeyList: MutableList<String> = prevCardList.toMutableList()
        prevCardListKeyList.forEach {
            var item: CardListItem? = null
            try {
                item = model.cityExport.virtualCipurseCardWorker.getCardNumberInfo(it)
            } catch (e: Exception) {
            }
            // Restore info is the fallback when the first lookup throws, returns null, or returns
            // an item whose number is null or empty; a non-empty mask becomes a CardListItem with
            // a null second argument.
            if (item?.number.isNullOrEmpty()) {
                try {
                    val cardNumberMask = model.cityExport.virtualCipurseCardWorker.getRestoreCardInfo(it)
                    item = if (!cardNumberMask.isNullOrEmpty()) CardListItem(cardNumberMask, null) else null
                } catch (e: Exception) {
                    item = null
                }
            }
            if (item != null) {
                skipCardList[it] = item
            }
        }
        // The map is published before loadCards, so the filter below reads the map built in this
        // run.
        model.cardListLiveData.value = skipCardList
        try {
            VirtualCardViewModel.loadCards(model, false)
        } catch (e: Exception) {
            return
        }
        try {
            model.shortcutCardsLiveData.value = model.cachedCards
            val skipList = model.cardListLiveData.value ?: hashMapOf()
            model.visibleCardsLiveData.value = model.cachedCards.orEmpty().filter {
                // Example: if the skip map holds an item numbered 123, a cached card numbered 123
                // is left out of visibleCardsLiveData but stays in shortcutCardsLiveData.
                skipList.values.map { item -> item.number }.contains(it.number)
                    .not()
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
