/*
 * Routes LiveData updates for the card-number screen to one handler, chosen by the selector fixed
 * at construction. Handlers either write into the fragment's sharedCardInfoViewModel, show or hide
 * the fragment's views, or pass errors and reload requests to the parent fragment. The parent is
 * always cast to TransportCardFragment, so the observer must be attached only while the fragment
 * is nested in one.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.ApiClient
import com.google.android.material.snackbar.a_2
import app.events.ShowErrorEvent
import net.payiq.ekarta.R
import app.screens.TransportCardFragment
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

class TransportCardObserver(
    val fragment: CardNumberFragment,
    val selector: Int,
) : androidx.lifecycle.Observer<Any?> {
    /**
     * Selectors 0/1, 4/5 and 6/7 share a handler, and any other selector outside 0..13 goes to
     * onFavoritesChanged. A null value reaching selectors 2, 4, 5 or 11 to 13 fails its non-null
     * cast.
     */
    override fun onChanged(value: Any?) {
        when (selector) {
            0 -> onItemsChanged(value as List<*>?)
            1 -> onItemsChanged(value as List<*>?)
            2 -> showCardError(value as ShowErrorEvent)
            3 -> showCardErrorIfPresent(value as ShowErrorEvent?)
            4 -> onReloadStateChanged(value as Boolean)
            5 -> onReloadStateChanged(value as Boolean)
            6 -> onCachedCardsLoaded(value as HashMap<String, CardCheckResult>?)
            7 -> onCachedCardsLoaded(value as HashMap<String, CardCheckResult>?)
            8 -> onCheckResultsLoaded(value as HashMap<String, CardCheckResult>?)
            9 -> onCardsChecked(value as HashMap<String, CardCheckResult>?)
            10 -> onCardDetailsLoaded(value as ApiClient?)
            11 -> onActionVisibilityChanged(value as Boolean)
            12 -> onBalanceVisibilityChanged(value as Boolean)
            13 -> onLoadingChanged(value as Boolean)
            else -> onFavoritesChanged(value)
        }
    }

    fun onItemsChanged(list: List<*>?) {
        // A null list and an empty list both give false.
        fragment.sharedCardInfoViewModel.hasItems = !(list == null || list.isEmpty())
    }

    /**
     * A null or empty map leaves the view model alone and does not open the selector.
     */
    fun onCheckResultsLoaded(result: HashMap<String, CardCheckResult>?) {
        if (result == null || result.isEmpty()) {
            return
        }
        // When cardError has no value yet, an empty error list is passed.
        fragment.sharedCardInfoViewModel.setCheckResults(result, fragment.favoriteCardsViewModel.cardError.value ?: emptyList<Any?>())
        (fragment.requireParentFragment() as TransportCardFragment).openCardSelector(false)
    }

    /**
     * Stores the results like onCheckResultsLoaded, then tries to fill in the virtual card's
     * visual info before opening the selector.
     */
    fun onCardsChecked(result: HashMap<String, CardCheckResult>?) {
        if (result == null || result.isEmpty()) {
            return
        }
        val cardStatesViewModel = fragment.sharedCardInfoViewModel
        cardStatesViewModel.setCheckResults(result, fragment.favoriteCardsViewModel.cardError.value ?: emptyList<Any?>())
        try {
            // Only the first map entry's number is used, and a HashMap gives no fixed order when
            // it holds several entries. If this lookup throws, the visual info is skipped, but the
            // selector still opens.
            val cardNumber = fragment.virtualCardViewModel.findVidByNumber(result.entries.first().value.state.number)
            fragment.sharedCardInfoViewModel.cardNumberInput = cardNumber
            val emptyCardInfo = try {
                // A card with no stored visual info falls back to an empty name and color 0.
                val cardVisualInfo = fragment.virtualCardViewModel.cardNumbersLiveData.value?.get(cardNumber) ?: VirtualCardVisualInfo("", 0)
                // When the card has no name, the profile's name is used and the card's color is
                // kept. For example, ("", 5) with a profile named "Home" becomes ("Home", 5).
                val profile = if (!cardVisualInfo.name.isNullOrEmpty()) cardVisualInfo else {
                    val virtualCardViewModel = fragment.virtualCardViewModel
                    val profileId = virtualCardViewModel.profileIdsLiveData.value?.get(cardNumber)
                    val profileInfo = fragment.virtualCardViewModel.profileMapLiveData.value?.get(profileId)
                    VirtualCardVisualInfo(profileInfo?.name ?: "", cardVisualInfo.color)
                }
                profile
            } catch (e: Exception) {
                VirtualCardVisualInfo("", 0)
            }
            fragment.sharedCardInfoViewModel.updateVirtualCardInfo(emptyCardInfo, fragment.requireContext())
        } catch (ignored: Exception) {
            // ignore missing virtual card info
        }
        (fragment.requireParentFragment() as TransportCardFragment).openCardSelector(false)
    }

    /**
     * A null event is ignored.
     */
    fun showCardErrorIfPresent(result: ShowErrorEvent?) {
        if (result != null) {
            (fragment.requireParentFragment() as TransportCardFragment).showError(result.exception)
            return
        }
    }

    fun showCardError(result: ShowErrorEvent) {
        (fragment.requireParentFragment() as TransportCardFragment).showError(result.exception)
    }

    /**
     * True asks the parent for a full reload. False reloads only the card states and clears
     * balanceRequested.
     */
    fun onReloadStateChanged(result: Boolean) {
        if (result) {
            (fragment.requireParentFragment() as TransportCardFragment).reloadData()
            return
        }
        (fragment.requireParentFragment() as TransportCardFragment).reloadCardsState()
        fragment.balanceRequested = false
    }

    fun onCachedCardsLoaded(result: HashMap<String, CardCheckResult>?) {
        if (result != null && !result.isEmpty()) {
            fragment.sharedCardInfoViewModel.cachedCards = result
        }
    }

    /**
     * reset() runs first so that state from an earlier card is cleared before the new details and
     * flags are set.
     */
    fun onCardDetailsLoaded(result: ApiClient?) {
        if (result != null) {
            fragment.sharedCardInfoViewModel.reset()
            fragment.sharedCardInfoViewModel.cardDetails = result
            fragment.sharedCardInfoViewModel.isCardLoaded = true
            fragment.sharedCardInfoViewModel.isRestored = true
        }
    }

    fun onActionVisibilityChanged(result: Boolean) {
        // INVISIBLE keeps the action icon's space. The balance views below use GONE and give
        // their space up.
        fragment.imageAction.setVisibility(if (result) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * The balance icon and its button frame always change together.
     */
    fun onBalanceVisibilityChanged(result: Boolean) {
        fragment.imageBalance.setVisibility(if (result) View.VISIBLE else View.GONE)
        fragment.balanceButtonFrame.setVisibility(if (result) View.VISIBLE else View.GONE)
    }

    fun onLoadingChanged(result: Boolean) {
        if (result) {
            fragment.loadIndicator.setVisibility(View.VISIBLE)
            return
        }
        fragment.loadIndicator.setVisibility(View.GONE)
    }

    /**
     * Rebuilds the favorites list from scratch on each update.
     */
    fun onFavoritesChanged(result: Any?) {
        val items = result as List<FavoriteCardItem>?
        fragment.sharedCardInfoViewModel.updateFavoriteData(items ?: emptyList<Any?>())
        fragment.favoriteItems = items!!
        // Old rows are removed first so that the list holds exactly one row per item in
        // favoriteItems.
        fragment.favoriteList.removeAllViews()
        for (card in fragment.favoriteItems) {
            val inflate = (fragment.activity?.getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.favorite_card_item, null)
            val color = inflate.findViewById<FrameLayout>(R.id.cardColor)
            val number = inflate.findViewById<TextView>(R.id.cardNumber)
            val onlyNumber = inflate.findViewById<TextView>(R.id.cardNumberOnly)
            val name = inflate.findViewById<TextView>(R.id.cardName)
            // Both number views show the same masked number; the layout decides which one is
            // visible.
            number.setText(SettingsStore.maskString(card.number, false))
            onlyNumber.setText(SettingsStore.maskString(card.number, false))
            var text = ""
            try {
                // Names longer than 20 characters keep only their first 20. A null name throws at
                // !! and leaves the text empty.
                text = if (card.name!!.length > 20) card.name!!.take(20) else card.name!!
            } catch (ignored: Exception) {
                // use default empty name if not available
            }
            name.setText(text)
            // A named card shows its name and number. An unnamed card shows only the number-only
            // view. INVISIBLE keeps each row's layout the same size.
            if (!card.name.isNullOrEmpty()) {
                number.setVisibility(View.VISIBLE)
                name.setVisibility(View.VISIBLE)
                onlyNumber.setVisibility(View.INVISIBLE)
            } else {
                number.setVisibility(View.INVISIBLE)
                name.setVisibility(View.INVISIBLE)
                onlyNumber.setVisibility(View.VISIBLE)
            }
            // The color is set only while the fragment is attached to an activity.
            if (fragment.activity != null) {
                color.setBackground(UiUtils.favoriteColorCard(card.color))
            }
            inflate.setOnClickListener(a_2(20, fragment, card))
            // Each row's listeners capture their own card.
            inflate.setOnLongClickListener(FavoriteCardLongClickListener(fragment, card))
            fragment.favoriteList.addView(inflate)
        }
        try {
            // 33 is View.FOCUS_UP: scroll back to the top
            fragment.scrollView.fullScroll(33)
            // Focus moves to the card body after the scroll. A failure in either call is
            // swallowed.
            fragment.cardBody.requestFocus()
        } catch (ignored: Exception) {
            // ignore layout or view errors
        }
    }
}
