/*
 * Fills cardNumberMap with the profile of each of the user's cards, and cardStatusMap with each
 * profile's color keyed by color id, then merges both into the view model's live data. Profiles
 * already in profileMapLiveData are used directly. Missing ones are looked up with getCardProfile,
 * updateUserCards is requested for those still absent, and a final lookup follows. On the first
 * run every missing id goes straight to updateUserCards. An exception ends the run without
 * publishing anything.
 */
package app.ui

import ru.cyvezo.transport.api.models.card.CardListItem
import ru.cyvezo.transport.fragment.VirtualCardViewModel

suspend inline fun VirtualCardViewModel.syncCardProfiles() {
    try {
        val userCards = userCardsLiveData.value.orEmpty()
        if (userCards.isEmpty()) {
            cardNumberMap.clear()
            cardStatusMap.clear()
        } else {
            // Items that are not CardListItem, or whose profile is null, contribute no id.
            val cardProfileIds = userCards.mapNotNull { (it as? CardListItem)?.profile }
            val missingIds = mutableListOf<Int>()
            for (id in cardProfileIds) {
                val cached = profileMapLiveData.value.orEmpty()[id]
                if (cached == null) {
                    missingIds.add(id)
                } else {
                    cardNumberMap[id] = cached
                    val color = getCardColor(cached.color?.id)
                    if (color != null) {
                        cardStatusMap[color.id] =color
                    }
                }
            }
            // При первой загрузке запрашиваются все отсутствующие профили,
            // иначе только те, которых нет в кэше
            val notLoaded = if (isFirstLoad) {
                // The flag is cleared before the request, so later runs take the else branch even
                // if updateUserCards throws.
                isFirstLoad = false
                appServices.cardWorker.getCardManager().updateUserCards(missingIds)
                missingIds
            } else {
                val notCached = mutableListOf<Int>()
                for (id in missingIds) {
                    val card = getCardProfile(id)
                    if (card != null) {
                        cardNumberMap[id] = card
                        val color = getCardColor(card.color?.id)
                        if (color != null) {
                            cardStatusMap[color.id] = color
                        }
                    } else {
                        notCached.add(id)
                    }
                }
                // Example: ids 3 and 5 are missing and getCardProfile finds only 3, so only [5] is
                // sent here and retried in the loop below.
                appServices.cardWorker.getCardManager().updateUserCards(notCached)
                notCached
            }
            for (id in notLoaded) {
                val profile = getCardProfile(id)
                if (profile != null) {
                    cardNumberMap[id] = profile
                    val color = getCardColor(profile.color?.id)
                    if (color != null) {
                        cardStatusMap[color.id] =  color
                    }
                }
            }
        }
        // When the current value is non-null, putAll mutates that same map before it is
        // reassigned, so entries absent from cardNumberMap are kept.
        val mergedProfiles = profileMapLiveData.value ?: HashMap()
        mergedProfiles.putAll(cardNumberMap)
        profileMapLiveData.value = mergedProfiles
        val mergedStatuses = balanceLiveData.value ?: HashMap()
        mergedStatuses.putAll(cardStatusMap)
        balanceLiveData.value = mergedStatuses
    } catch (e: Exception) {
        // Игнорируем
    }
}
