/*
 * Serves the virtual card screen both as the tab strategy for its pager indicator and as a
 * LiveData observer, with each instance locked to the branch its constructor id selects. Every
 * branch casts the incoming value to the type it expects, so an instance must observe a LiveData
 * of that type. The branches read and write state on the fragment, on its card, favorite, virtual
 * card and issue models, and on the host activity cast to FastPayActivity. Ids 12 to 15 rebuild
 * the card adapter from the model's current LiveData values, and onConfigureTab styles each tab
 * from the adapter key at its position.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.CardIssueOperation
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo
import app.sync2.ApiClient
import app.screens.PayHostFragment
import app.settings.Settings
import app.events.ShowErrorEvent

/**
 * Implements [TabLayoutMediator.TabConfigurationStrategy] and the LiveData observers of [VirtualCardFragment2].
 *
 * The [callbackId] tells the observer which individual logic to run.
 */
class VirtualCardObservers(
    private val fragment: VirtualCardFragment2,
    private val callbackId: Int
) : TabLayoutMediator.TabConfigurationStrategy, Observer<Any?> {

    /**
     * The value arrives untyped and is cast inside its branch. Branches 1 and 5 and the fallback
     * cast it to a non-null Boolean, and branch 11 casts it to a non-null List, so they need a
     * non-null value of that type. Most other branches skip a null value through ?.let.
     */
    override fun onChanged(value: Any?) {
        // Running inside with(fragment) lets branch 11 call the fragment's getString unqualified,
        // even from inside the nested with blocks on the buttons.
        with(fragment) {
            // The callbackId is fixed for this instance's lifetime. Ids 1 to 15 have their own
            // branches, and every other id falls into the else branch.
            when (callbackId) {
                1 -> {
                    // Only true ends loading and shows the content. False leaves the activity's
                    // loading state as it is.
                    if (value as Boolean) {
                        (fragment.activity as FastPayActivity).setLoading(false)
                        (fragment.activity as FastPayActivity).updateUi(
                            isLoading = false,
                            showContent = true,
                            showError = false
                        )
                    }
                }

                // The model is reset before it is filled, so fields left over from a previously
                // loaded card do not survive into the restored one.
                2 -> {
                    (value as ApiClient?)?.let { cardDetails ->
                        fragment.sharedCardInfoModel.reset()
                        fragment.sharedCardInfoModel.apply {
                            this.cardDetails = cardDetails
                            isCardLoaded = true
                            isRestored = true
                            // Inside apply, this is sharedCardInfoModel. The settings group is
                            // derived from the current region group id and region, so each region
                            // keeps its own saved selection.
                            val group = SettingsKeys.getRegionalVCardGroupName(
                                Settings.regionGroupId,
                                Settings.region
                            )
                            // An empty string is the default when nothing is stored under
                            // "virtual-card-selected". The !! asserts that the read returns
                            // non-null.
                            val savedCardNumber = LocalStatsStorage.readString(
                                group,
                                "virtual-card-selected",
                                ""
                            )!!
                            fragment.sharedCardInfoModel.cardNumberInput = savedCardNumber
                        }
                    }
                }

                // A null or empty map leaves cachedCards unchanged, so an empty emission never
                // clears cards that were cached earlier.
                3 -> {
                    (value as HashMap<String, CardCheckResult>?)
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { fragment.sharedCardInfoModel.cachedCards = it }
                }

                4 -> {
                    (value as List<*>?)?.let {
                        // The checked flag becomes true as soon as the list holds at least one
                        // element. A null list leaves the flag untouched.
                        fragment.sharedCardInfoModel.isChecked = it.isNotEmpty()
                    }
                }

                5 -> {
                    val refreshing = value as Boolean
                    if (refreshing) {
                        (fragment.activity as FastPayActivity).setLoading(true)
                    } else {
                        // Falling back to the default state is skipped when the screen came from a
                        // deep link or from an NFC return, because a specific card flow is already
                        // underway.
                        if (!fragment.launchedFromDeepLink && !fragment.returnedFromNfc) {
                            val cardNum = fragment.cardNumberArg
                            // The condition is true for a null or empty argument. Null gives null
                            // != false, which is true. An empty string gives true != false, which
                            // is true. A value such as "123" gives false != false, which is false,
                            // so no reset happens.
                            if (cardNum?.isEmpty() != false) {
                                (fragment.activity as FastPayActivity).showDefaultState()
                            }
                        }
                    }

                }

                // A null or empty result map is ignored, so loading stays on and the pay flow is
                // not started.
                6 -> {
                    (value as HashMap<String, CardCheckResult>?)?.takeIf { it.isNotEmpty() }
                        ?.let { cards ->
                            with(fragment.sharedCardInfoModel) {
                                // The check results are stored together with the current card
                                // errors from the favorites model. When no errors are published,
                                // an empty list is used.
                                val errors = fragment.favoriteCardsModel.cardError.value ?: emptyList()
                                setCheckResults(cards, errors)
                            }
                            fragment.sharedCardInfoModel.updateVirtualCardInfo(
                                try {
                                    // The number in the map's first entry, taken in iteration
                                    // order, is treated as the current card.
                                    val currentCardNumber = cards.entries.first().value.state.number
                                    val visualInfos = fragment.virtualCardModel.cardVisualsLiveData.value
                                    val visualInfoKeys = visualInfos?.keys?.joinToString("|")
                                    val name = fragment.virtualCardModel.cardVisualsLiveData.value?.get(currentCardNumber)?.name
                                    // The card list is searched for the key whose card has this
                                    // number, and that key is used to look up the visual info. If
                                    // there is no match, a blank visual with color 0 is used.
                                    val newCardName = fragment.virtualCardModel.cardVisualsLiveData.value
                                        ?.get(
                                            fragment.virtualCardModel.cardListLiveData.value?.entries
                                                ?.firstOrNull { it.value.number == currentCardNumber }
                                                ?.key
                                        ) ?: VirtualCardVisualInfo("", 0)
                                    // When the visual has no name, the name is resolved through
                                    // profileIds and then profileMap, while the visual's color is
                                    // kept. For example, a visual ("", 5) under key k1, with
                                    // profileIds {k1: p7} and a profile p7 named "Student", yields
                                    // ("Student", 5).
                                    if (newCardName.name.isNullOrEmpty()) {
                                        val newCardNumberKey = fragment.virtualCardModel.profileIdsLiveData.value
                                            ?.get(
                                                fragment.virtualCardModel.cardListLiveData.value?.entries
                                                    ?.firstOrNull { it.value.number == currentCardNumber }
                                                    ?.key
                                            )
                                        val cardName = fragment.virtualCardModel.profileMapLiveData.value?.get(newCardNumberKey)?.name ?: ""
                                        val color = newCardName.color
                                        VirtualCardVisualInfo(cardName, color)
                                    } else {
                                        newCardName
                                    }
                                } catch (_: Exception) {
                                    // Any exception thrown during the lookup becomes a blank
                                    // visual with color 0, so the card info update and the pay
                                    // flow still go ahead.
                                    VirtualCardVisualInfo("", 0)
                                },
                                fragment.requireContext()
                            )
                            (fragment.activity as FastPayActivity).setLoading(false)
                            // The card's balance opens, as the main screen's card opens it (VirtualCardObserver 6).
                            (fragment.activity as FastPayActivity).startPayFlow()
                        }
                }

                7 -> {
                    (value as Int?)?.let { state ->
                        try {
                            // States 0, offState, successState and failState unlock paging and the
                            // balance button. Every other state locks both, so the user cannot
                            // switch cards or start a balance request while NFC is busy.
                            when (state) {
                                0,
                                fragment.offState,
                                fragment.successState,
                                fragment.failState -> {
                                    fragment.cardScroller.isUserInputEnabled = true
                                    fragment.buttonBalance.isClickable = true
                                }

                                else -> {
                                    fragment.cardScroller.isUserInputEnabled = false
                                    fragment.buttonBalance.isClickable = false
                                }
                            }
                        } catch (ignored: Exception) {
                        }

                        // setNfcState runs after the try block, so the fragment gets the state
                        // even if the view updates above threw and were swallowed.
                        fragment.setNfcState(state)
                    }
                }

                // The operation is handed to the issue model before the issue screen opens, so
                // that screen can read it from the model.
                8 -> {
                    (value as CardIssueOperation?)?.let { operation ->
                        fragment.issueModel.setIssueOperation(operation)
                        (fragment.requireActivity() as FastPayActivity).setLoading(false)
                        val payActivity = fragment.requireActivity() as FastPayActivity
                        payActivity.loadingView.visibility = View.GONE
                        payActivity.resetState()
                        // The new host fragment is stored on the activity before the transaction,
                        // which is what makes the !! in replace non-null.
                        payActivity.cardIssueFragment = PayHostFragment(null)
                        // The content container is replaced with slide animations, and the tag
                        // "virtual_card_issue_fragment" allows a later lookup by tag. commit
                        // schedules the change rather than running it at once.
                        payActivity.supportFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                R.anim.fragment_transition_slide_in_top,
                                R.anim.fragment_transition_slide_in_bottom
                            )
                            .replace(
                                ru.rustore.geo.R.id.content,
                                payActivity.cardIssueFragment!!,
                                "virtual_card_issue_fragment"
                            )
                            .commit()
                    }
                }

                // A null event is skipped. After the default state is restored on the activity,
                // the error is passed to handleAction.
                9 -> {
                    (value as ShowErrorEvent?)?.let { result ->
                        (fragment.activity as FastPayActivity).showDefaultState()
                        (fragment.requireActivity() as FastPayActivity).showDefaultState()
                        // The event LiveData is set to null before the error is handled. A
                        // re-subscribing observer therefore receives null, which ?.let skips,
                        // instead of the same error again.
                        fragment.virtualCardModel.eventLiveData.value = null
                        (fragment.activity as FastPayActivity).handleAction(result.exception)
                    }
                }

                // This branch works like branch 9, but it leaves its source LiveData unchanged, so
                // the last event is still held there.
                10 -> {
                    (value as ShowErrorEvent?)?.let { result ->
                        (fragment.activity as FastPayActivity).showDefaultState()
                        (fragment.requireActivity() as FastPayActivity).showDefaultState()
                        (fragment.activity as FastPayActivity).handleAction(result.exception)
                    }
                }

                11 -> {
                    // The flag is set outside the try block, so it stays current even when the
                    // view work below fails.
                    fragment.hasCardsToRestore = (value as List<*>).isNotEmpty()
                    try {
                        val adapter = fragment.virtualCardAdapter
                        val currentPosition = fragment.cardScroller.currentItem
                        // The key of the page currently shown in the pager is checked. The restore
                        // prompt appears only on the "new" page and only when there are cards to
                        // restore.
                        val currentCardKey = adapter.getItemKey(currentPosition)

                        if (currentCardKey == "new" && fragment.hasCardsToRestore) {
                            fragment.warningContainer?.visibility = View.GONE
                            // The labeled with block returns its receiver, so warningState becomes
                            // BalanceButtonMode.HIDE.
                            fragment.warningState = with(BalanceButtonMode.HIDE) d@{ this@d }
                            with(fragment.buttonBalance) b@{
                                setBackgroundResource(R.drawable.bg_button)
                                text = getString(R.string.virtualCardRestoreButton)
                            }
                            // The warning button gets the same background and restore text as the
                            // balance button.
                            with(fragment.buttonWarning) w@{
                                setBackgroundResource(R.drawable.bg_button)
                                text = getString(R.string.virtualCardRestoreButton)
                                // The warning's restore button follows App.cardActionsEnabled,
                                // while the balance button text is changed regardless.
                                if (!App.cardActionsEnabled) {
                                    visibility = View.GONE
                                } else {
                                    visibility = View.VISIBLE
                                }
                            }
                            // Every text is set before slideWarningUp runs, so the panel slides in
                            // already showing the restore content.
                            fragment.warningMessageText.text = getString(R.string.virtualCardRestoreButtonDescription)
                            fragment.slideWarningUp()
                        }
                    } catch (ignored: Exception) {
                    }
                }

                // Here the observed value supplies the visuals map. A null value makes the !!
                // below throw inside the try block, which skips the adapter update.
                12 -> {
                    val cardsMap = value as HashMap<String, VirtualCardVisualInfo>?
                    try {
                        // When a card number argument was passed in, initialPageSet is marked
                        // before the adapter changes.
                        if (!fragment.cardNumberArg.isNullOrEmpty()) {
                            fragment.initialPageSet = true
                        }

                        // Every other map comes from the model's current value and falls back to
                        // an empty map or list. The final argument is true only when the profile
                        // list is non-empty.
                        fragment.virtualCardAdapter.updateCards(
                            cardsMap!!,
                            fragment.virtualCardModel.cardListLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.expDateStatuses.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardStatusMapLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardNumbersLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.profilePricesLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardProfilesLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.profileIdsLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.visibleCardsLiveData.value ?: emptyList<Any>(),
                            !fragment.virtualCardModel.profileListLiveData.value.isNullOrEmpty()
                        )
                    } catch (ignored: Exception) {
                    }
                }

                // This branch ignores its value and rebuilds the adapter from the model's current
                // visuals, so the observed LiveData acts only as a trigger. Branches 14 and 15
                // repeat this same work.
                13 -> {
                    try {
                        if (!fragment.cardNumberArg.isNullOrEmpty()) {
                            fragment.initialPageSet = true
                        }
                        fragment.virtualCardAdapter.updateCards(
                            fragment.virtualCardModel.cardVisualsLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardListLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.expDateStatuses.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardStatusMapLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardNumbersLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.profilePricesLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardProfilesLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.profileIdsLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.visibleCardsLiveData.value ?: emptyList<Any>(),
                            !fragment.virtualCardModel.profileListLiveData.value.isNullOrEmpty()
                        )
                    } catch (ignored: Exception) {
                    }
                }

                // This branch is the same trigger-only rebuild as branch 13.
                14 -> {
                    try {
                        if (!fragment.cardNumberArg.isNullOrEmpty()) {
                            fragment.initialPageSet = true
                        }
                        fragment.virtualCardAdapter.updateCards(
                            fragment.virtualCardModel.cardVisualsLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardListLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.expDateStatuses.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardStatusMapLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardNumbersLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.profilePricesLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardProfilesLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.profileIdsLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.visibleCardsLiveData.value ?: emptyList<Any>(),
                            !fragment.virtualCardModel.profileListLiveData.value.isNullOrEmpty()
                        )
                    } catch (ignored: Exception) {
                    }
                }

                // This branch is the same trigger-only rebuild as branch 13.
                15 -> {
                    try {
                        if (!fragment.cardNumberArg.isNullOrEmpty()) {
                            fragment.initialPageSet = true
                        }

                        fragment.virtualCardAdapter.updateCards(
                            fragment.virtualCardModel.cardVisualsLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardListLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.expDateStatuses.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardStatusMapLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardNumbersLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.profilePricesLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.cardProfilesLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.profileIdsLiveData.value ?: HashMap<Any, Any>(),
                            fragment.virtualCardModel.visibleCardsLiveData.value ?: emptyList<Any>(),
                            !fragment.virtualCardModel.profileListLiveData.value.isNullOrEmpty()
                        )
                    } catch (ignored: Exception) {
                    }
                }

                else -> {
                    // A true value starts the pager update in the fragment's lifecycleScope, which
                    // cancels the work once the fragment is destroyed. A false value does nothing.
                    if (value as Boolean) {
                        fragment.lifecycleScope.launch {
                            VirtualCardPagerUpdate(fragment)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each tab takes its background from the adapter key at the same position, so the tab order
     * has to match the adapter's item order.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        with(fragment) {
            try {
                val adapter = fragment.virtualCardAdapter
                val cardKey = adapter.getItemKey(position)

                // The "new" page gets its own selector, which sets its indicator apart from the
                // existing cards.
                if (cardKey == "new") {
                    tab.view.setBackgroundResource(R.drawable.banner_circle_new_selector)
                } else {
                    tab.view.setBackgroundResource(R.drawable.banner_circle_selector)
                }
            } catch (e: Exception) {
                // Fallback to regular selector if there's an error
                tab.view.setBackgroundResource(R.drawable.banner_circle_selector)
            }
        }
    }
}
