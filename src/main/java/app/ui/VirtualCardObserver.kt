/*
 * Reacts to changes in the virtual card screen's observable values, and sets the backgrounds of
 * the card pager's tab indicators. Each instance handles one kind of value: the selector given at
 * construction decides which branch of onChanged casts and handles every delivered value.
 * Selectors 1 to 15 have their own branches, and any other number falls into the scroll animation
 * branch. Handlers write into the fragment's shared card info model, rebuild the card adapter from
 * the virtual card model's current LiveData values, or call the parent TransportCardFragment and
 * the hosting NewMainActivity, whose casts need the fragment to sit inside exactly those types.
 */
package app.ui

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.events.ShowErrorEvent
import app.screens.TransportCardFragment
import app.settings.Settings
import app.sync2.ApiClient
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.CardIssueOperation
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

/**
 * selector is a constructor val that is never reassigned, so one instance serves a single observed
 * stream; the same object can also act as the TabLayoutMediator configuration strategy.
 */
class VirtualCardObserver(val fragment: VirtualCardFragment, val selector: Int) :
    TabLayoutMediator.TabConfigurationStrategy, Observer<Any?> {

    /**
     * Picks the tab background by the adapter's item key at this position. The "new" key gets the
     * new-card selector. Every other key gets the ordinary selector, and so does any exception
     * thrown by the key lookup.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        try {
            val itemType = fragment.virtualCardAdapter.getItemKey(position)
            if (itemType == "new") {
                tab.view.setBackgroundResource(R.drawable.banner_circle_new_selector)
            } else {
                tab.view.setBackgroundResource(R.drawable.banner_circle_selector)
            }
        } catch (e: Exception) {
            tab.view.setBackgroundResource(R.drawable.banner_circle_selector)
        }
    }

    /**
     * p0's runtime type must match the cast in the branch the selector picks, because most casts
     * sit outside any try block.
     */
    override fun onChanged(p0: Any?) {
        when (selector) {
            // Selector 1: only true does anything, and the parent's reloadData is called before
            // startTransportAction with logs shown.
            1 -> {
                val isLoading = p0 as Boolean
                if (isLoading) {
                    (fragment.requireParentFragment() as TransportCardFragment).reloadData()
                    (fragment.requireParentFragment() as TransportCardFragment)
                        .startTransportAction(showLogs = true)
                }
            }

            2 -> {
                val selectedCard = p0 as ApiClient?
                if (selectedCard != null) {
                    // reset runs before the fields below are assigned, so whatever it clears
                    // cannot overwrite the new card details or the loaded and restored flags.
                    fragment.sharedCardInfoModel.reset()
                    fragment.sharedCardInfoModel.cardDetails = selectedCard
                    fragment.sharedCardInfoModel.isCardLoaded = true
                    fragment.sharedCardInfoModel.isRestored = true
                    // The group name is built from the current region group id and region, so the
                    // saved selected card id is read per region.
                    val cardGroup = SettingsKeys.getRegionalVCardGroupName(
                        Settings.regionGroupId, Settings.region
                    )
                    val cachedCardId: String = Base64Codec.loadOrDefault(
                        cardGroup,
                        "virtual-card-selected",
                        ""
                    )!!
                    // The card number input receives the stored "virtual-card-selected" value, or
                    // an empty string when nothing is stored.
                    fragment.sharedCardInfoModel.cardNumberInput = cachedCardId
                }
            }

            3 -> {
                // A null or empty map leaves the previously cached cards in place instead of
                // clearing them.
                val cachedCards = p0 as HashMap<String, CardCheckResult>?
                if (cachedCards != null && cachedCards.isNotEmpty()) {
                    fragment.sharedCardInfoModel.cachedCards = cachedCards
                }
            }

            4 -> {
                // Only the list's emptiness is kept: a non-empty list sets isChecked to true, an
                // empty one sets it to false, and null leaves it unchanged.
                val isChecked = p0 as List<*>?
                if (isChecked != null) {
                    fragment.sharedCardInfoModel.isChecked = isChecked.isNotEmpty()
                }
            }

            5 -> {
                // Selector 5: true reloads all data. False reloads only the cards state, and only
                // when the fragment is in neither the transport card tab nor the host and
                // initialCardId is null or empty. For example, false with initialCardId "" and
                // both flags false calls reloadCardsState.
                val hasOverlimit = p0 as Boolean
                if (hasOverlimit) {
                    (fragment.requireParentFragment() as TransportCardFragment).reloadData()
                } else if (!fragment.inTransportCardTab && !fragment.inTransportCardHost) {
                    val initialCardId = fragment.initialCardId
                    if (initialCardId.isNullOrEmpty()) {
                        (fragment.requireParentFragment() as TransportCardFragment)
                            .reloadCardsState()
                    }
                }
            }

            6 -> {
                val cardCheckResults = p0 as HashMap<String, CardCheckResult>?
                if (cardCheckResults != null && cardCheckResults.isNotEmpty()) {
                    // Check results are stored together with the favorite cards' error list, and
                    // an empty list stands in when that LiveData holds null.
                    fragment.sharedCardInfoModel.setCheckResults(
                        cardCheckResults,
                        fragment.favoriteCardsLazy.value.cardError.value ?: emptyList<Any>())
                    // Resolves the visual info of the checked card. Any exception during the
                    // lookup yields an unnamed info with color 0.
                    val currentInfo = try {
                        val infoMap =
                            fragment.virtualCardModel.visualInfos.value as HashMap<String, VirtualCardVisualInfo>?
                        var info = (if (infoMap != null) {
                            // The card is matched by number against the first entry of the check
                            // results only. The key of the matching cardListLiveData entry then
                            // indexes the visual info map, and a missing match falls back to the
                            // blank info.
                            val currentId = fragment.virtualCardModel.cardListLiveData.value?.entries?.find {
                                it.value.number == cardCheckResults.entries.first().value.state.number
                            }?.key
                            infoMap[currentId]
                        } else {
                            null
                        }) ?: VirtualCardVisualInfo("", 0)
                        // A missing name is filled from the card's profile: the card key maps to a
                        // profile id through profileIdsLiveData, and that id maps to a CardProfile
                        // through profileMapLiveData. The color already resolved is kept, and if
                        // any step finds nothing, the name stays empty.
                        if (info.name.isNullOrEmpty()) {
                            val profileIdMap =
                                fragment.virtualCardModel.profileIdsLiveData.value as HashMap<String, Int>?
                            val profileId = (if (profileIdMap != null) {
                                val currentId = fragment.virtualCardModel.cardListLiveData.value?.entries?.find {
                                    it.value.number == cardCheckResults.entries.first().value.state.number
                                }?.key
                                profileIdMap[currentId]
                            } else {
                                null
                            })
                            val profileMap =
                                fragment.virtualCardModel.profileMapLiveData.value as HashMap<Int, CardProfile>?
                            val profile = if (profileMap != null) {
                                profileMap[profileId]
                            } else {
                                null
                            }
                            info = VirtualCardVisualInfo(profile?.name ?: "", info.color)
                        }
                        info
                    } catch (e: Exception) {
                        VirtualCardVisualInfo("", 0)
                    }
                    // The resolved info goes into the shared model before the parent's
                    // openCardSelector is called with false.
                    fragment.sharedCardInfoModel.updateVirtualCardInfo(
                        currentInfo, fragment.requireContext()
                    )
                    (fragment.requireParentFragment() as TransportCardFragment).openCardSelector(false)
                }
            }

            7 -> {
                val position = p0 as Int?
                if (position != null) {
                    try {
                        // Position here is an NFC state value. Zero and the fragment's NfcOff,
                        // Success and Failed states enable swiping and the balance button, and
                        // every other state disables both.
                        if (position == 0 || position == fragment.stateNfcOff || position == fragment.stateSuccess || position == fragment.stateFailed) {
                            fragment.cardScroller.isUserInputEnabled = true
                            fragment.buttonBalance.isClickable = true
                        } else {
                            fragment.cardScroller.isUserInputEnabled = false
                            fragment.buttonBalance.isClickable = false
                        }
                    } catch (e: Exception) {
                    }
                    // setNfcState still runs when toggling the controls throws, because that
                    // exception is swallowed.
                    fragment.setNfcState(position)
                }
            }

            8 -> {
                // Selector 8 hands the value to onCardIssued.
                onCardIssued(p0)
            }

            9 -> {
                // Selector 9 hands the value to onCardChosen.
                onCardChosen(p0)
            }

            10 -> {
                // Selector 10: a non-null error resets the parent's cards state and the activity's
                // card flow before the error's exception is shown; null is ignored.
                val error = p0 as ShowErrorEvent?
                if (error != null) {
                    (fragment.requireParentFragment() as TransportCardFragment).reloadCardsState()
                    (fragment.requireActivity() as NewMainActivity).resetCardFlow()
                    (fragment.requireParentFragment() as TransportCardFragment).showError(
                        error.exception
                    )
                }
            }

            11 -> {
                val errors = p0 as List<*>?
                fragment.showRestore = errors!!.isNotEmpty()
                try {
                    // The restore prompt appears only when the current page is the "new" item and
                    // the error list has entries; otherwise the warning views are left as they
                    // are.
                    if (fragment.virtualCardAdapter.getItemKey(fragment.cardScroller.currentItem) == "new" && fragment.showRestore) {
                        fragment.warningMessageContainer?.isVisible = false
                        fragment.warningState = SlideState.HIDE
                        // Both buttons get the same background and restore text, and the
                        // description is set before slideUpWarning is called.
                        fragment.buttonBalance.setBackgroundResource(R.drawable.bg_button)
                        fragment.buttonBalance.text =
                            fragment.getString(R.string.virtualCardRestoreButton)
                        fragment.buttonWarning.setBackgroundResource(R.drawable.bg_button)
                        fragment.buttonWarning.text =
                            fragment.getString(R.string.virtualCardRestoreButton)
                        // The warning button shows only when App.cardActionsEnabled is set, even
                        // though its text is always replaced.
                        fragment.buttonWarning.isVisible = App.cardActionsEnabled
                        fragment.warningMessageText.text =
                            fragment.getString(R.string.virtualCardRestoreButtonDescription)
                        fragment.slideUpWarning()
                    }
                } catch (e: Exception) {
                }
            }

            12 -> {
                // Selector 12 passes the delivered map to onVisualInfosChanged.
                onVisualInfosChanged(p0)
            }

            13 -> {
                // Selectors 13, 14 and 15 ignore the delivered value and rebuild the adapter from
                // the model's current values.
                onCardDataUpdated()
            }

            14 -> {
                onCardDataUpdated()
            }

            15 -> {
                onCardDataUpdated()
            }

            else -> {
                // Any selector outside 1 to 15 expects a Boolean. True launches scrollCards in the
                // fragment's lifecycleScope, which is cancelled when the fragment's lifecycle is
                // destroyed.
                val shouldAnimate = p0 as Boolean
                if (shouldAnimate) fragment.lifecycleScope.launch { fragment.scrollCards() }
            }
        }
    }

    /**
     * A non-null operation is stored in the issue model before the activity completes the card
     * flow and updates its menu; null does nothing.
     */
    private fun onCardIssued(p0: Any?) {
        val issueResult = p0 as CardIssueOperation?
        if (issueResult != null) {
            fragment.cardIssueModel.setIssueOperation(issueResult)
            (fragment.requireActivity() as NewMainActivity).completeCardFlow()
            (fragment.requireActivity() as NewMainActivity).updateMenu()
        }
    }

    /**
     * Follows the same reset-and-show path as selector 10, but also clears profileLiveData before
     * the error is shown.
     */
    private fun onCardChosen(p0: Any?) {
        val error = p0 as ShowErrorEvent?
        if (error != null) {
            (fragment.requireParentFragment() as TransportCardFragment).reloadCardsState()
            (fragment.requireActivity() as NewMainActivity).resetCardFlow()
            fragment.virtualCardModel.profileLiveData.value = null
            (fragment.requireParentFragment() as TransportCardFragment).showError(
                error.exception
            )
        }
    }

    // the observed map takes the place of the visual infos
    private fun onVisualInfosChanged(p0: Any?) {
        // Every other argument is the model's current value, with an empty map or list in place of
        // null. A null map throws at the assertion before updateCards runs, and that exception is
        // swallowed, so the adapter is not updated for that value.
        val visualInfos = p0 as HashMap<String, VirtualCardVisualInfo>?
        try {
            // A non-empty initial card id sets hasMultipleCards to true; nothing here ever sets it
            // back to false.
            if (fragment.initialCardId?.isNotEmpty() == true) fragment.hasMultipleCards = true
            // The last argument is true only when profileListLiveData holds a non-null, non-empty
            // value.
            fragment.virtualCardAdapter.updateCards(
                visualInfos!!,
                fragment.virtualCardModel.cardListLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.cardStatusMapLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.cardColorsLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.cardProfilesLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.profilePricesLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.profileMapLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.profileIdsLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.visibleCardsLiveData.value ?: emptyList<Any>(),
                !fragment.virtualCardModel.profileListLiveData.value.isNullOrEmpty()
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the adapter wholly from the model's current LiveData values, with an empty map or
     * list in place of each null. Any exception is swallowed and leaves the adapter without this
     * update.
     */
    private fun onCardDataUpdated() {
        // update card's data
        try {
            if (fragment.initialCardId?.isNotEmpty() == true) fragment.hasMultipleCards = true
            fragment.virtualCardAdapter.updateCards(
                fragment.virtualCardModel.visualInfos.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.cardListLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.cardStatusMapLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.cardColorsLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.cardProfilesLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.profilePricesLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.profileMapLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.profileIdsLiveData.value ?: HashMap<Any, Any>(),
                fragment.virtualCardModel.visibleCardsLiveData.value ?: emptyList<Any>(),
                !fragment.virtualCardModel.profileListLiveData.value.isNullOrEmpty()
            )
        } catch (e: Exception) {
        }
    }

}
