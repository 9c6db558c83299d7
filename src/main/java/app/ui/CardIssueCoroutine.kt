/*
 * Issues a card for a profile and then reloads the view model's card lists. The two phases have
 * separate try blocks, so a failed issue still lets the reload run, and setLoading(false) runs
 * after both.
 */
package app.ui

import app.errors.ApiException
import app.settings.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.api.models.card.CardIssueOperation
import ru.cyvezo.transport.fragment.VirtualCardViewModel

suspend fun CardIssueCoroutine(
    scope: CoroutineScope,
    model: VirtualCardViewModel,
    profileId: String,
    fromPage: Int,
    pageSize: Int,
) {
    fun checkNeedResetOnError(e: Exception) {
        // Only an ApiException reaches the handler with cardErrorLiveData, and only while the
        // scope is active; other failures, such as the !! below on an unknown number, are dropped.
        if (e is ApiException && scope.coroutineContext.isActive) {
            org.spongycastle.jcajce.provider.digest.a_2.r(e, false, model.cardErrorLiveData)
        }
    }
    try {
        model.pollStatus()
        model.isSyncing = true
        val vid: String = model.findVidByNumber(profileId)!!
        val selectedVid = vid

        val issueUrl = model.appServices.cardRepository.getCardManager()
            .getIssueUrl(fromPage, pageSize, profileId)

        model.cardsLiveData.value = CardIssueOperation(vid, issueUrl)
        model.selectedVid = selectedVid
        model.appServices.virtualCipurseCardWorker.updateCardLastStatus(selectedVid, 1)

        // The issue operation is published and then cleared, so current observers get it once and
        // a later observer sees null.
        model.cardsLiveData.value = null
        model.refreshAll(true)
    } catch (e: Exception) {
        checkNeedResetOnError(e)
    }
    model.isSyncing = false

    try {
        model.reloadCards(true)

        model.shortcutCardsLiveData.value = model.cachedCards
        // Cached cards whose numbers are not among the loaded card list
        model.visibleCardsLiveData.value = model.cachedCards.orEmpty().filter { card ->
            val knownNumbers = (model.cardListLiveData.value ?: HashMap()).values.map { it.number }
            !knownNumbers.contains(card.number)
        }
        FeatureFlags.isCardPurchaseMode()
        model.userCardsLiveData.value = emptyList()

        model.launchRefresh()
    } catch (e: Exception) {
    }
    model.setLoading(false)
}
